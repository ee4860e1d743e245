/*
 * Resumes by calling playAudio(null, false) on the owning list view model.
 */
package soundboard

class ViewModelResumeContinuation(private val owner: SoundEffectListViewModel) {
    suspend fun resume() {
        owner.playAudio(null, false)
    }
}
