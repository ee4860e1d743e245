/*
 * Creates a soundboard category on the server and reports each stage to the view model. It emits a
 * loading event first, then either a success event followed by appending the new category to
 * categoriesState, or a failure event carrying a string resource. The run method must be called
 * from a coroutine, since both the emits and the network call suspend.
 */
package app.voice3

import app.analytics.MixpanelHelper
import app.audio.api.AudioApi
import app.popup.R
import app.voice3.SoundboardViewModel.CategoryResult
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class CreateSoundboardLambda(
    private val vm: SoundboardViewModel,
    private val name: String
) {

    suspend fun run() {
        MixpanelHelper.trackEventByName("SoundboardCreate")

        vm.playerEventFlow.emit(CategoryResult.CreateLoading)

        // Look up the cached AudioApi service, creating it on first use
        val api = AudioApi.getAudioApi()

        val body = JSONObject().put("name", name).toString()
            .toRequestBody("application/json".toMediaType())

        val response = api.createSoundEffectCategory(body)

        if (response.isSuccess()) {
            MixpanelHelper.trackEventAsync(
                "SoundboardAddSuccess",
                "soundboard_name" to name
            )

            // A successful response without data throws here, before any success event or state
            // update happens.
            val category = response.data!!

            vm.playerEventFlow.emit(CategoryResult.CreateSuccess(category))

            vm.categoriesState.update {
                it.copy(second = it.second + category)
            }
        } else {
            // Only 200004 and 200005 get their own messages; every other failure status falls back
            // to the generic error string.
            val resId = when (response.status) {
                200004 -> R.string.tips_time_out
                200005 -> R.string.no_signal_tips
                else -> R.string.error_message
            }

            vm.playerEventFlow.emit(CategoryResult.CreateFailed(resId))
        }
    }
}
