/*
 * Wraps one lazily built ExoPlayer with playback state flows. Setting currentFile drives the
 * player: a coroutine started at construction collects it and loads that file as the only media
 * item, or clears the items on null. The playing, ready, seeking and full-screen flags carry no
 * logic here.
 */
package com.ellerix.lib_player

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import app.route.AppContextHolder
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PlayerViewModel : ViewModel() {
    var playPosition: Long = 0L
    var playIndex: Int = 0

    val currentFile = MutableStateFlow<File?>(null)

    val isPlaying = MutableStateFlow(false)
    val isReady = MutableStateFlow(true)
    val isSeeking = MutableStateFlow(false)

    /** Set by the player view's full-screen button. */
    val isFullScreen = MutableStateFlow(false)

    /** The full-screen state the screen has applied to its layout. */
    val fullScreenState = MutableStateFlow(false)

    val events = MutableSharedFlow<PlayerEvent>()
    sealed interface PlayerEvent {
        object PlayerEventNone: PlayerEvent

    }


    /**
     * Built on first access, which the collector triggers with currentFile's initial null.
     */
    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(AppContextHolder.appContext()).apply {
            setSeekForwardIncrementMs(5000L)

            val defaultBufferConfig =
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(15000, 30000, 1500, 2000)
                    .build()
            setLoadControl(defaultBufferConfig)
        }.build()
    }

    init {
        launch()
    }

    private fun launch() {
        viewModelScope.launch {
            // A newer file interrupts handling of an older one; setting an equal File again emits
            // nothing.
            currentFile.collectLatest { file ->
                player.apply {
                    // no file selected: hand off to the player without a media item
                    if (file == null) {
                        clearMediaItems()
                        return@collectLatest
                    }

                    val mediaItem = MediaItem.Builder().setUri(Uri.fromFile(file)).build()
                    // Only sets the item; prepare and play are not called here.
                    setMediaItem(mediaItem)
                }
            }
        }
    }



}
