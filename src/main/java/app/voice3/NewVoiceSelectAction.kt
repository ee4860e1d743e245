/*
 * Toggles a voice selection after a VIP check. Choosing the pending bean again clears pendingAudio
 * and calls prepareAndPlay with true. Otherwise the bean becomes pending and prepareAndPlay is
 * called with false.
 */
package app.voice3

import com.ellerix.common.data.bean.NewVoiceUIBean

class NewVoiceSelectAction(
    private val bean: NewVoiceUIBean,
    private val viewModel: VoiceViewModel2
) {
    suspend fun invoke() {

        // VIP 校验
        if (bean.showVip && !viewModel.checkVipAccess(bean.showVip)) return

        // 重复选择同一项时清空待选项
        if (viewModel.pendingAudio.compareAndSet(bean, null)) {
            viewModel.prepareAndPlay(bean, true)
            return
        }
        viewModel.pendingAudio.value = bean
        viewModel.prepareAndPlay(bean, false)
    }




}
