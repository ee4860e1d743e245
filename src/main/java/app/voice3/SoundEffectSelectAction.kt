/*
 * Handles a tap on a sound effect, with selectedCategoryState holding the current selection.
 * Tapping the selected, playing effect resets it and calls playSound with true. Otherwise any
 * previous selection is reset and replayed with true, and the tapped bean is stored and played
 * with false.
 */
package app.voice3

import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.flow.update

class SoundEffectSelectAction(
    private val bean: SoundEffectUIBean,
    private val viewModel: SoundboardViewModel
) {

    suspend fun invoke() {

        // Non-VIP users picking a VIP effect only trigger the purchase event (DeleteCancelled),
        // and the current selection stays unchanged.
        if (bean.showVip && !UserManager.isVip()) {
            viewModel.eventFlow.emit(SoundboardViewModel.SoundboardEvent.DeleteCancelled)
            return
        }

        val current = viewModel.selectedCategoryState.value
        // Effects are matched by soundEffect id, not by bean equality, so a copy in another state
        // still counts as the same effect.
        val isSameEffect = current?.soundEffect?.id == bean.soundEffect.id
        // The playing state is read from the tapped bean, not from the stored selection.
        val isPlaying = bean.getState() == SoundEffectUIBean.STATE_PLAYING

        if (isSameEffect && isPlaying) {

            viewModel.selectedCategoryState.value = bean.copy(state = SoundEffectUIBean.STATE_NORMAL)

            viewModel.playSound(bean, true)

            return
        }

        // When nothing is selected yet, this block is skipped and nothing is reset.
        viewModel.selectedCategoryState.value?.let { old ->

            // 以先前选中项为基础重置状态
            viewModel.selectedCategoryState.update {
                old.copy(state = SoundEffectUIBean.STATE_NORMAL)
            }

            viewModel.playSound(old, true)
        }

        viewModel.selectedCategoryState.value = bean

        viewModel.playSound(bean, false)
    }
}
