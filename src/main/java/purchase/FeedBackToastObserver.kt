package purchase

import androidx.lifecycle.lifecycleScope
import com.ellerix.common.utils.centerToast
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import kotlinx.coroutines.launch

/**
 * On success shows the hint text and finishes the activity after a delay;
 * otherwise shows the retry message.
 */
class FeedBackToastObserver(private val activity: FeedBackActivity) : (Boolean) -> Unit {

    override fun invoke(succeed: Boolean) {
        if (succeed) {
            centerToast(activity, activity.hintText)
            // The delayed finish runs in lifecycleScope, so it is dropped if the activity is
            // destroyed during the 1.5 s wait.
            activity.lifecycleScope.launch {
                FeedBackFinishCoroutine(activity).invoke()
            }
        } else {
            centerToast(activity, activity.getString(R.string.ntework_retry))
        }
    }
}
