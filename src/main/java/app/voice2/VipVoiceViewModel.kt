/*
 * Holds the voice list and the selected voice. It derives UI items by combining the list with the
 * user's VIP flag, and re-emits whenever either one changes.
 */
package app.voice2

import androidx.lifecycle.ViewModel
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.UserManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class VipVoiceViewModel : ViewModel() {
    val vipState: MutableStateFlow<List<NewVoiceBean>?> = MutableStateFlow(null)

    val voiceUiFlow: Flow<List<NewVoiceUIBean>?> = combine(vipState, UserManager.userVipFLow) { voices, isVip ->
        if (voices != null) {
            val uiVoices = ArrayList<NewVoiceUIBean>()

            for (voice in voices) {
                // An item is locked only when the voice is not free and the user is not VIP.
                val uiVoice = NewVoiceUIBean(voice.name, 0, voice.icon, !voice.is_free && !isVip, voice)
                uiVoices.add(uiVoice)
            }

            uiVoices
        } else {
            null
        }
    }

    val selectedVoice: MutableStateFlow<NewVoiceUIBean?> = MutableStateFlow(null)
}
