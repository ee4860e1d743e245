/*
 * Handles a click on a single target by kind. It can dismiss a CommonDialog, go back in or finish
 * an activity, expand the floating view, clear the feedback image, or log an event and open the
 * tutorial. Unlike the other click dispatchers here, the constructor takes the target first and
 * the kind second. Any kind above 5 finishes a LoginActivity.
 */
package app.ui.banner

import android.content.Intent
import android.view.View
import app.analytics.MixpanelHelper
import app.voice3.MineFragment
import com.ellerix.lib_player.VideoEditActivity
import com.ellerix.magicmic.R
import com.ellerix.magicmic.service.FloatingViewService
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import com.ellerix.magicmic.ui.activity.ResetPswActivity
import com.ellerix.magicmic.ui.activity.TutorialActivity
import com.ellerix.magicmic.ui.login.LoginActivity

internal class NavClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as CommonDialog).dismiss()
            }

            1 -> {
                (target as VideoEditActivity).onBackPressed()
            }

            2 -> {
                // Shows the expanded layout and hides the collapsed one. GONE also frees the
                // collapsed view's space.
                val service = target as FloatingViewService
                service.binding.expandedLayout.visibility = View.VISIBLE
                service.binding.collapsedLayout.visibility = View.GONE
            }

            3 -> {
                val activity = target as FeedBackActivity
                // Drops the picked picture and swaps the end icon and its click handler, so the
                // next tap on it runs imagePickListener.
                activity.imagePath = null
                activity.binding.startIcon.visibility = View.GONE
                activity.binding.endIcon.setImageResource(R.drawable.icon_add)
                activity.binding.endIcon.setOnClickListener(activity.imagePickListener)
            }

            4 -> {
                (target as ResetPswActivity).finish()
            }

            5 -> {
                val fragment = target as MineFragment
                // The event is logged before the activity starts. requireContext throws if the
                // fragment is not attached.
                MixpanelHelper.trackEventByName("HomepageInterFloatingViewClick")
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        TutorialActivity::class.java
                    )
                )
            }

            else -> {
                (target as LoginActivity).finish()
            }
        }
    }
}
