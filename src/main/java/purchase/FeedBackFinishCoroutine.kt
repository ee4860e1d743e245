/*
 * Waits 1.5 seconds, then finishes FeedBackActivity; it must run inside a coroutine.
 */
package purchase

import com.ellerix.magicmic.ui.activity.FeedBackActivity
import kotlinx.coroutines.delay

class FeedBackFinishCoroutine(private val activity: FeedBackActivity) {
    suspend fun invoke() {
        delay(1500)
        activity.finish()
    }
}
