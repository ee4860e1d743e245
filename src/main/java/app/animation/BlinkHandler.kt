/*
 * Restarts the owner's blink animator whenever any message reaches this main-looper handler.
 */
package app.animation

import android.os.Handler
import android.os.Looper
import android.os.Message

class BlinkHandler(
    private val owner: FlowBlinker,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        owner.blinkAnimator.start()
    }
}
