/*
 * A click handler that ignores the view and opens a fixed document in a browser from the purchase
 * screen.
 */
package purchase

import android.view.View
import com.ellerix.common.utils.goBrowser
import com.ellerix.magicmic.ui.activity.PurchaseActivity

internal class OpenGoogleDocLambda(private val activity: PurchaseActivity) : Function1<View, Unit> {
    override fun invoke(v: View) {
        activity.goBrowser("https://docs.example/document/d/doc-one/pub"
        )
    }
}
