/*
 * Holds shared voice-changer state as read-only StateFlows over mutable ones: the music and voice
 * lists, null until set, and the current voice and music selections, each paired with an Int.
 * Subclasses supply playback and volume; playVoice replays with whatever music is selected.
 */
package app.voice4

import androidx.lifecycle.ViewModel
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.fmodsound.FmodSound
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BgmViewModel : ViewModel() {
    val bgmListState = MutableStateFlow<List<BGMItem>?>(null)
    val bgmListFlow = bgmListState.asStateFlow()
    val voiceListState = MutableStateFlow<List<NewVoiceUIBean>?>(null)
    val voiceListFlow = voiceListState.asStateFlow()
    val voiceSelectionState = MutableStateFlow<Pair<NewVoiceUIBean, Int>?>(null)
    val voiceSelectionFlow = voiceSelectionState.asStateFlow()
    val bgmSelectionState = MutableStateFlow<Pair<BGMItem, Int>?>(null)
    val bgmSelectionFlow = bgmSelectionState.asStateFlow()

    val playConfig = PlayConfig()

    fun playVoice(voiceItem: NewVoiceUIBean) {
        // Same guard as the fragment's callback: picking the current voice while it plays is
        // skipped.
        if (voiceItem != voiceSelectionFlow.value?.first || !FmodSound.isPlaying()) {
            val bgm = bgmSelectionFlow.value?.first
            // bgm is null when no music is selected.
            playVoiceWithBgm(voiceItem, bgm)
        }
    }

    abstract fun setBgmVolume(volume: Float)

    abstract fun setVoiceVolume(volume: Float)

    abstract fun playVoiceWithBgm(voice: NewVoiceUIBean, bgm: BGMItem?)
}
