/*
 * Clickable text span that records the user-center login origin, then starts the login screen with
 * source "Mine" and true as the last argument. The link is drawn in the main color without
 * underline.
 */
package app.voice3

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import com.ellerix.magicmic.ui.login.LoginActivity

class LoginMineTrueSpan(private val fragment: MineFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        MixpanelHelper.putFrom(
            TrackingFromType.LoginFromType,
            TrackingEvent.UserCenterEvent
        )
        LoginActivity.Launcher.start(fragment.requireContext(), "Mine", true)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = fragment.requireContext().getColor(app.popup.R.color.main_color)
        ds.isUnderlineText = false
    }
}
