/*
 * Makes a chosen bean the pending sound effect and calls the view model's playAudio for the
 * previous selection and then the new one.
 */
package soundboard

import com.ellerix.magicmic.data.bean.SoundEffectUIBean

class SelectSoundEffectAction(
    private val bean: SoundEffectUIBean,
    private val viewModel: SoundboardViewModel,
) {
    suspend operator fun invoke() {
        // Reselecting the bean that is already pending while it reports state 5 resets the pending
        // copy to state 0 and calls playAudio with true. It then returns without doing the switch
        // below.
        if (viewModel.pendingSoundState.value?.soundEffect?.id == bean.soundEffect.id && bean.getState() == 5) {
            viewModel.pendingSoundState.value = bean.copy(state = 0)
            viewModel.playAudio(bean, true)
            return
        }
        val player = viewModel.pendingSoundState
        val currentApplied = player.value
        if (currentApplied != null) {
            while (true) {
                val existing = player.value
                if (player.compareAndSet(existing, currentApplied.copy(state = 0))) break
            }
            viewModel.playAudio(currentApplied, true)
        }
        // The new bean becomes pending only after the previous one has been reset to state 0 and
        // passed to playAudio with true.
        player.value = bean
        viewModel.playAudio(bean, false)
    }
}
