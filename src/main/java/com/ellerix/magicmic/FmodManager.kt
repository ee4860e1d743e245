/*
 * Ties the FMOD engine to an activity's lifecycle: it initialises on moves into CREATED, and on
 * destroy it stops playback and then closes.
 */
package com.ellerix.magicmic

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ellerix.fmodsound.FmodSound
import org.fmod.FMOD

object FmodManager : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source !is Activity) return
        // targetState is CREATED after both ON_CREATE and ON_STOP, so init runs on each of them.
        when (event.targetState) {
            Lifecycle.State.CREATED -> {
                FMOD.init(source)
            }

            Lifecycle.State.DESTROYED -> {
                FmodSound.pausePlay()
                FmodSound.stopPlay()
                FMOD.close()
            }

            else -> {}
        }
    }
}
