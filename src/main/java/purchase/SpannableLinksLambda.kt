package purchase

import com.ellerix.common.utils.SpannableStringFactory.SpannableBuilder
import com.ellerix.magicmic.ui.activity.PurchaseActivity

/**
 * 添加可点击的文本
 */
internal class SpannableLinksLambda(
    private val str: String,
    private val str2: String,
    private val activity: PurchaseActivity,
) : Function1<SpannableBuilder, Unit> {
    /**
     * str links to the first document and str2 to the second, each as its own clickable span.
     */
    override fun invoke(builder: SpannableBuilder) {
        builder.applyClickableText(
            str,
            builder = OpenGoogleDocLambda(activity),
        )
        builder.applyClickableText(
            str2,
            builder = OpenGoogleDocAltLambda(activity),
        )
    }
}
