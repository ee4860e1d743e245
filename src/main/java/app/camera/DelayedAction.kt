/*
 * Runs one deferred action picked by kind on a target cast to that kind's expected type. Kinds 0
 * to 8 have branches, and any other value scrolls the bottom scroller of the purchase screen. A
 * target of the wrong type fails with ClassCastException.
 */
package app.camera

import android.view.View
import androidx.camera.core.e_2
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.ui.PlayerControlView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.search.SearchBar
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import app.databinding.PurchaseBinding
import app.listener.FutureHolder
import codec.Codec
import codec.CodecPipeline
import listeners.OverlayController
import registry.ListenerRegistry

class DelayedAction(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as e_2).a()
            1 -> (target as ListenerRegistry).notifyListeners()
            2 -> (target as FutureHolder).complete()
            3 -> try {
                val queue = target as CodecPipeline
                queue.codec.start()
                // codec.start() is called on every run, but getAndSet lets onFirstStart run only
                // after the first start.
                if (!queue.started.getAndSet(true)) {
                    queue.onFirstStart()
                }
            } catch (failure: Codec.StartException) {
                throw RuntimeException(failure)
            }

            4 -> (target as DashMediaSource).A()
            5 -> (target as PlayerControlView).o()
            6 -> {
                val controller = target as OverlayController
                controller.enterAnimator.start()
                // The auto-hide runnable is posted to run 2000 ms after the enter animation
                // starts.
                controller.rootView.postDelayed(controller.autoHideRunnable, 2000L)
            }

            7 -> BottomAppBar.a(target as View)
            8 -> SearchBar.b(target as SearchBar)
            else -> {
                val activity = target as PurchaseActivity
                (activity.getBinding() as PurchaseBinding).bottomScroller.scrollBy(ScreenUtil.getScreenWidth(activity) * 100, 0)
            }
        }
    }
}
