/*
 * Clickable span sharing the colored style; tapping its text makes the activity open a fixed
 * document address through goBrowser.
 */
package login

import android.view.View
import app.audio2.ColoredClickableSpan
import com.ellerix.common.utils.goBrowser
import com.ellerix.magicmic.ui.login.LoginActivity

internal class UserAgreementSpan(private val activity: LoginActivity) : ColoredClickableSpan(activity) {
    override fun onClick(widget: View) {
        activity.goBrowser("https://docs.google.com/document/d/e/example-user-agreement/pub"
        )
    }
}
