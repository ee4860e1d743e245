/*
 * Runs the editor for one audio file whose path, voice and type come from the intent; the view
 * model owns playback state and the screen observes it. Setup reads the file length once with
 * MediaPlayer, seeds the view model and sizes the seek bar. Volume and voice or BGM changes go to
 * FmodSound or to view-model coroutines. The file at the path is deleted when the activity is
 * destroyed.
 */
package com.ellerix.magicmic.ui.activity

import android.media.MediaPlayer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import c3.ViewUtils
import com.ellerix.fmodsound.FmodSound
import com.ellerix.magicmic.FmodManager
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.BGMBean
import com.ellerix.magicmic.data.bean.VoiceBean
import f3.BaseVoiceEditActivity
import f3.DataObserver
import f3.StateObserver
import f3.ValueObserver
import j3.VoiceEditViewModel
import kotlinx.coroutines.launch
import java.io.File

class VoiceEditActivity : BaseVoiceEditActivity() {

    /**
     * Lazy, so the intent is read only on first access; a missing path becomes an empty string.
     */
    private val voicePathLazy = lazy { intent.getStringExtra("path") ?: "" }
    private val voicePath: String by voicePathLazy
    private val voiceBeanLazy = lazy {
        intent.getParcelableExtra<VoiceBean>("data")
    }
    private val voiceBean: VoiceBean? by voiceBeanLazy
    private val editTypeLazy = lazy { intent.getStringExtra("type") }
    private val editType: String? by editTypeLazy
    /**
     * ViewModelProvider returns the same view model across configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(VoiceEditViewModel::class.java)
    }
    private val viewModel: VoiceEditViewModel by viewModelLazy

    override fun saveVoiceName() {
        viewModel.saveName(binding.tvName.text.toString())
    }

    override fun observeData() {
        viewModel.loading.observe(this, StateObserver(this, 0))
        viewModel.seekProgress.observe(this, DataObserver(this, 0))
        viewModel.position.observe(this, ValueObserver(this, 0))
        viewModel.isPlaying.observe(this, StateObserver(this, 1))
        viewModel.elapsed.observe(this, DataObserver(this, 1))
        viewModel.saving.observe(this, ValueObserver(this, 1))
        viewModel.finished.observe(this, StateObserver(this, 2))
        // Only "file" and "record" set a label; any other type keeps the layout's default text.
        if (editType == "file") {
            binding.tvType.setText(R.string.edit_type_import)
        }
        if (editType == "record") {
            binding.tvType.setText(R.string.edit_type_record)
        }
        // Keeps the name before the first dot and cuts it to 12 characters: "holiday_greeting.m4a"
        // gives "holiday_greeting" (16 chars), shown as "holiday_gree".
        val sourceName = File(voicePath).name.split(".")[0]
        binding.tvName.text = if (sourceName.length > 12) sourceName.substring(0, 12) else sourceName
        viewModel.viewModelScope.launch {
            viewModel.prepareTrack(viewModel)
        }
        val vm = viewModel
        val filePath = voicePath
        vm.filePath = filePath
        vm.voiceBean = voiceBean
        var duration = 0
        if (filePath != null) {
            // Read the track length once to size the seek bar.
            val player = MediaPlayer()
            // prepare is synchronous, so the length is known on the next line; duration is in
            // milliseconds.
            player.setDataSource(filePath)
            player.prepare()
            duration = player.duration
            player.release()
        }
        vm.duration = duration
        // Position starts equal to the duration, so the first togglePlayback goes through
        // restartPlayback.
        vm.position.value = duration
        lifecycle.addObserver(FmodManager.playbackListener)
        val totalDuration = viewModel.totalDuration()
        // The seek bar is sized from totalDuration, not from the raw length read above.
        binding.seekBar.max = totalDuration
        binding.tvTotal.text = ViewUtils.formatDuration(totalDuration)
    }

    /**
     * Deletes the source file whenever the editor closes, whether it came from an import or a
     * recording.
     */
    override fun onDestroy() {
        super.onDestroy()
        val file = File(voicePath)
        if (file.exists()) {
            file.delete()
        }
    }

    override fun onBgmSelected(bgm: BGMBean?) {
        viewModel.viewModelScope.launch {
            viewModel.applyBgm(viewModel, bgm)
        }
    }

    override fun onBgmVolumeChanged(volume: Float) {
        // The slider value is multiplied by 5 before storing, so 0.2 becomes 1.0; both volumes are
        // sent together, and the voice level is passed through unchanged.
        val factor = 5f
        viewModel.bgmVolume = volume * factor
        FmodSound.changeVolume(viewModel.voiceVolume, viewModel.bgmVolume)
    }

    override fun onVoiceSelected(voice: VoiceBean?) {
        viewModel.viewModelScope.launch {
            viewModel.applyVoice(viewModel, voice)
        }
    }

    override fun onVoiceVolumeChanged(volume: Float) {
        viewModel.voiceVolume = volume
        FmodSound.changeVolume(volume, viewModel.bgmVolume)
    }

    /**
     * Pausing cancels the timer, clears isPlaying and pauses FmodSound. Otherwise, an unset
     * position or one short of the duration resumes playback, while a position equal to the
     * duration restarts from the beginning.
     */
    override fun togglePlayback() {
        val vm = viewModel
        if (vm.isPlaying.value == true) {
            vm.timer?.cancel()
            vm.isPlaying.value = false
            FmodSound.pausePlay()
        } else {
            val current = vm.position.value
            if (current == null || current != vm.duration) {
                vm.startPlayback()
                FmodSound.resumePlay()
            } else {
                vm.restartPlayback()
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
