/*
 * Resumes by calling fetchCategory(null) on the view model.
 */
package soundboard

import com.ellerix.magicmic.ui.soundboard.SoundboardViewModel

class SoundboardLoadContinuation(private val viewModel: SoundboardViewModel) {
    suspend fun resume() {
        viewModel.fetchCategory(null)
    }
}
