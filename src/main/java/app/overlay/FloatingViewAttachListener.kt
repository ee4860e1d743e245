/*
 * Mirrors whether the floating view is attached to a window into the shared showing flag and the
 * saved floating setting, and also stops audio playback when it detaches.
 */
package app.overlay

import android.view.View
import app.audio2.AudioPlayer2
import com.ellerix.common.utils.GlobalLiveData
import com.ellerix.common.utils.SpUtils

class FloatingViewAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        GlobalLiveData.floatingShowing.value = true
        SpUtils.Config.hsaEnableFloating = true
    }

    override fun onViewDetachedFromWindow(v: View) {
        AudioPlayer2.stopPlayback(true)
        GlobalLiveData.floatingShowing.value = false
        SpUtils.Config.hsaEnableFloating = false
    }

}
