/*
 * Clickable text span that records the user-center origin for login tracking, then opens the login
 * screen with source "Mine" and false as the last argument. It draws the link in the main color
 * with no underline.
 */
package app.voice3

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import com.ellerix.magicmic.ui.login.LoginActivity

class LoginMineFalseSpan(private val fragment: MineFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        MixpanelHelper.putFrom(
            TrackingFromType.LoginFromType,
            TrackingEvent.UserCenterEvent
        )
        LoginActivity.Launcher.start(fragment.requireContext(), "Mine", false)
    }

    override fun updateDrawState(ds: TextPaint) {
        // requireContext throws if the fragment is detached.
        ds.color = fragment.requireContext().getColor(app.popup.R.color.main_color)
        ds.isUnderlineText = false
    }
}
