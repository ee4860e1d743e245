/*
 * Keeps the view model's current category in step with category results. An edited category
 * becomes the current one, and removing the current category picks a replacement. Other results
 * are ignored.
 */
package app.voice3

class FilterStateCollector(private val fragment: SoundboardFragment) {
    suspend fun handle(item: SoundboardViewModel.CategoryResult) {
        when (item) {
            is SoundboardViewModel.CategoryResult.RemoveSuccess -> {
                if (fragment.soundViewModel.currentCategoryFlow.value == item.bean) {
                    val defaultCategory = fragment.soundViewModel.categoriesState.value.first
                    fragment.soundViewModel.applyCategoryAction {
                        // Fallback order: the category whose default_name is "Meme", else the
                        // first entry of categoriesState.first, else null when that list is empty.
                        copy(category = defaultCategory.firstOrNull { it.default_name == "Meme" } ?: defaultCategory.firstOrNull())
                    }
                }
            }

            is SoundboardViewModel.CategoryResult.EditSuccess -> {
                fragment.soundViewModel.applyCategoryAction {
                    copy(category = item.bean)
                }
            }

            else -> {}
        }
    }
}
