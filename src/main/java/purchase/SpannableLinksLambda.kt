package purchase

import com.ellerix.common.utils.SpannableStringFactory.SpannableBuilder
import com.ellerix.magicmic.ui.activity.PurchaseActivity

/**
 * 添加可点击的文本
 */
internal class SpannableLinksLambda(
    private val privacyPolicy: String,
    private val terms: String,
    private val activity: PurchaseActivity,
) : Function1<SpannableBuilder, Unit> {
    /**
     * privacyPolicy links to the first document and terms to the second, each as its own clickable span.
     */
    override fun invoke(builder: SpannableBuilder) {
        builder.applyClickableText(
            privacyPolicy,
            builder = OpenGoogleDocLambda(activity),
        )
        builder.applyClickableText(
            terms,
            builder = OpenGoogleDocAltLambda(activity),
        )
    }
}
