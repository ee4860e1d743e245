/*
 * Pauses the buy button's effects while it is pressed and resumes them on release. On DOWN, the
 * running and blinking flags are cleared, the pending message 0 is dropped and both animators are
 * cancelled. On UP or CANCEL, message 0 is re-armed on each handler. The event is then passed on
 * to tvBuy.
 */
package purchase

import android.view.MotionEvent
import android.view.View
import com.ellerix.magicmic.ui.activity.PurchaseActivity

internal class BlinkTouchListener(
    private val activity: PurchaseActivity,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        println("event=$event")
        //当触摸到文字时候，停止滚动
        when (event!!.actionMasked) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                // The running check stops repeated releases from queuing twice, and removeMessages
                // first leaves at most one delayed message 0 pending.
                activity.buyButtonEffect.run {
                    if (!running) {
                        running = true
                        handler.run {
                            removeMessages(0)
                            sendEmptyMessageDelayed(0, delayMillis)
                        }
                    }
                }
                activity.binding.tvBuy.run {
                    if (!isBlinking) {
                        isBlinking = true
                        // The duration is reset to blinkDuration before blinking resumes after
                        // interval.
                        animator.duration = blinkDuration
                        blinkHandler.run {
                            removeMessages(0)
                            sendEmptyMessageDelayed(0, interval)
                        }
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                activity.buyButtonEffect.run {
                    running = false
                    handler.removeMessages(0)
                    blinkAnimator.cancel()
                }
                activity.binding.tvBuy.run {
                    isBlinking = false
                    blinkHandler.removeMessages(0)
                    animator.cancel()
                }
            }
        }
        // The result of tvBuy's own touch handling is returned as this listener's result.
        return activity.binding.tvBuy.onTouchEvent(event)
    }
}
