/*
 * Applies a filter transform to the selected category state. When the result differs, it first
 * resets the paged sound effect state to loaded page 0 and page 1, then stores the new filter.
 */
package soundboard

import com.ellerix.common.data.bean.SoundEffect
import app.voice3.SoundboardViewModel.FilterBean
import app.paging.PageState

class UpdateStateCoroutine(
    private val viewModel: SoundboardViewModel,
    private val transform: (FilterBean) -> FilterBean
) {
    suspend fun invoke() {
        val current = viewModel.selectedCategoryState.value
        val updated = transform(current)
        // Equal filters skip both the paging reset and the write.
        if (current == updated) {
            return
        }
        UpdateStateFlowCoroutine(viewModel, ResetPageTransform).invoke()
        viewModel.selectedCategoryState.value = updated
    }

    object ResetPageTransform : (PageState<SoundEffect>) -> PageState<SoundEffect> {
        override fun invoke(pageState: PageState<SoundEffect>): PageState<SoundEffect> {
            return pageState.copy(loadedPage = 0, page = 1)
        }
    }
}
