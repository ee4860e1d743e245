/*
 * Halts both avatar banner scrollers while they are pressed and restarts them on release or
 * cancel. DOWN clears each scrolling flag and its pending message 0, and UP or CANCEL calls
 * startScroll on both.
 */
package purchase

import android.view.MotionEvent
import android.view.View
import com.ellerix.magicmic.ui.activity.PurchaseActivity

internal class PurchaseTouchListener(
    private val activity: PurchaseActivity,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        //当触摸到文字时候，停止滚动
        when (event!!.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activity.banner1Scroller.run {
                    scrolling = false
                    handler.removeMessages(0)
                }
                activity.banner2Scroller.run {
                    scrolling = false
                    handler.removeMessages(0)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                activity.banner1Scroller.startScroll()
                activity.banner2Scroller.startScroll()
            }
        }
        // Because && short-circuits, bannerAvatar2 gets the event only when bannerAvatar1 consumes
        // it. The listener returns true only if both do.
        return activity.binding.bannerAvatar1.onTouchEvent(event) && activity.binding.bannerAvatar2.onTouchEvent(event)
    }
}
