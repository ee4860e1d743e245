/*
 * Clickable text span that closes its category dialog and opens the account page in WebActivity,
 * using the staging address in debug builds and the production one otherwise.
 */
package soundboard.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.audio2.ColoredClickableSpan
import app.route.AppBuildConfig
import com.ellerix.common.net.WebActivity

class AccountLinkSpan(
    private val dialog: CategoryDialog,
    context: Context,
) : ColoredClickableSpan(context) {
    override fun onClick(widget: View) {
        dialog.dismiss()
        val url = if (AppBuildConfig.IS_DEBUG) "https://account.staging.example" else "https://account.example"
        // Launches with the dialog's context, not the context given to the constructor.
        val ctx = dialog.context
        val i = Intent(ctx, WebActivity::class.java)
        i.putExtra("Url", url)
        i.putExtra("Title", "")
        i.putExtra("IsSinglePage", false)
        i.putExtra("OutOnNewUrl", false)
        ctx.startActivity(i)
    }
}
