/*
 * Renames the selected sound effect category on the server and reports the outcome through the
 * view model's playerEventFlow. It tracks an analytics event and emits EditLoading before the
 * request. A rejected request emits EditFailed with a message resource; success emits EditSuccess
 * and then replaces the matching category in categoriesState.
 */
package app.voice3

import app.analytics.MixpanelHelper
import com.ellerix.magicmic.R
import app.audio.api.AudioApi
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class RenameSoundEffectContinuation(
    private val owner: SoundboardViewModel,
    private val newName: String,
) {

    suspend operator fun invoke() {
        // Without a selected category nothing happens: no tracking, no event, no request.
        val category = owner.selectedCategory ?: return

        MixpanelHelper.trackEventByName("SoundboardEdit")
        owner.playerEventFlow.emit(SoundboardViewModel.CategoryResult.EditLoading)

        // Reuse the cached AudioApi instance, creating it on first use
        val service = AudioApi.getAudioApi()
        val requestBody =
            JSONObject().put("name", newName).toString().toRequestBody("application/json".toMediaType())
        val response = service.updateSoundEffectCategory(category.id, requestBody)

        if (!response.isSuccess()) {
            // Statuses 200004 and 200005 get their own toasts; any other failure status uses the
            // generic server error message.
            val message = when (response.status) {
                200004 -> R.string.edit_resource_not_exist_toast
                200005 -> R.string.edit_category_not_exist_toast
                else -> R.string.generic_server_error_message
            }
            owner.playerEventFlow.emit(SoundboardViewModel.CategoryResult.EditFailed(category, message))
            return
        }

        val updatedCategory = category.copy(name = newName)
        owner.playerEventFlow.emit(SoundboardViewModel.CategoryResult.EditSuccess(updatedCategory))
        val flow = owner.categoriesState
        // The category is replaced by id in the list held as the pair's second element; if no id
        // matches, the list stays as is.
        flow.update { states ->
            val categories = states.second.toMutableList()
            val updateIndex = categories.indexOfFirst { it.id == updatedCategory.id }
            if (updateIndex != -1) {
                categories[updateIndex] = updatedCategory
            }
            states.copy(
                second = categories,
            )
        }
    }
}
