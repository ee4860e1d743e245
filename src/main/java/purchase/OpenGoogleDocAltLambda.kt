package purchase

import android.view.View
import com.ellerix.common.utils.goBrowser
import com.ellerix.magicmic.ui.activity.PurchaseActivity

internal class OpenGoogleDocAltLambda(
    private val activity: PurchaseActivity,
) : Function1<View, Unit> {
    /**
     * Opens the second linked document; SpannableLinksLambda attaches it to terms.
     */
    override fun invoke(v: View) {
        activity.goBrowser("https://docs.example/document/d/doc-two/pub"
        )
    }
}
