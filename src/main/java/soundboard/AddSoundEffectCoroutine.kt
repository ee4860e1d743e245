/*
 * Adds one sound effect to a category on the server and reports the outcome as a toast message. It
 * runs as a suspend block taking a scope: it shows loading, resolves the category by key, posts
 * the request, then emits a success or failure string through the view model's toaster.
 */
package soundboard

import app.route.appContext
import com.ellerix.common.utils.jsonOf
import com.ellerix.magicmic.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.audio.api.AudioApi
import app.loading.EmitMessageLambda

class AddSoundEffectCoroutine(
    private val viewModel: SoundboardViewModel,
    private val categoryKey: String,
    private val soundEffectId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading(null)
        val category =
            viewModel.findOrFetchCategory(categoryKey) ?: return
        // Services are created once and then reused from the client's cache
        val audioApi = AudioApi.getAudioApi()
        // The body is a JSON object with the single field sound_effect_id, sent as
        // application/json to the category's id rather than its key.
        val response = audioApi.addSoundEffectToCategory(
            category.id,
            jsonOf("sound_effect_id" to soundEffectId).toRequestBody(
                "application/json".toMediaType()
            )
        )
        if (response.isSuccess()) {
            val message = appContext.getString(R.string.add_sound_effect_success)
            // The message is launched in the toaster's own scope, so this coroutine does not wait
            // for it to be emitted.
            viewModel.toaster.scope.launch { EmitMessageLambda(viewModel.toaster, message)() }
        } else {
            val message = appContext.getString(R.string.add_sound_effect_failed)
            viewModel.toaster.scope.launch { EmitMessageLambda(viewModel.toaster, message)() }
        }
    }
}
