/*
 * Deletes a soundboard category by its id. It emits a loading event, then on success a removal
 * event and drops the category from categoriesState; on failure it emits an event holding both the
 * category and a message resource.
 */
package app.voice3

import app.analytics.MixpanelHelper
import app.audio.api.AudioApi
import app.popup.R
import app.voice3.SoundboardViewModel.CategoryResult
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import kotlinx.coroutines.flow.update

class DeleteSoundboardLambda(
    private val vm: SoundboardViewModel,
    private val category: SoundEffectCategoryBean
) {

    suspend fun run() {
        vm.playerEventFlow.emit(CategoryResult.RemoveLoading)

        MixpanelHelper.trackEventAsync(
            "SoundboardDelete",
            "soundboard_name" to category.name
        )

        // Look up the cached AudioApi service, creating it on first use
        val api = AudioApi.getAudioApi()

        val response = api.deleteSoundEffectCategory(category.id)

        if (response.isSuccess()) {
            vm.playerEventFlow.emit(CategoryResult.RemoveSuccess(category))

            vm.categoriesState.update {
                // Removal matches by equality, so every entry equal to the category is dropped,
                // not only the first.
                it.copy(second = it.second.filterNot { c -> c == category })
            }
        } else {
            // Only status 200000 gets a specific message; all other failures share the generic
            // one.
            val resId = if (response.status == 200000) {
                R.string.sound_cannot_be_deleted_or_empty
            } else {
                R.string.error_message
            }

            vm.playerEventFlow.emit(CategoryResult.RemoveFailed(category, resId))
        }
    }
}
