/*
 * Styles a purchase price line inside a SpannableBuilder. When present, the actual price text gets
 * the font_barlow_style font on Android P and later, plus a fixed pixel size and bold. Everything
 * up to and including the first ':' is then fake-bolded.
 */
package purchase

import android.graphics.Typeface
import android.os.Build

import com.ellerix.common.utils.SpannableStringFactory
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.membership.api.bean.BuyBean

class PurchasePriceSpanner(
    private val buyBean: BuyBean?,
    private val activity: PurchaseActivity
) : (SpannableStringFactory.SpannableBuilder) -> Unit {
    override fun invoke(builder: SpannableStringFactory.SpannableBuilder) {
        // With no buyBean or no price text, only the label styling below is applied.
        buyBean?.actualPriceText?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.applyTypefaceText(activity, R.font.font_barlow_style, it)
            }
            builder.applyAbsoluteSizeText(activity.dimensionPixelOffsetRes(R.dimen.re_28px), it)
            builder.applyStyleText(Typeface.BOLD, it)
        }
        // For "Price: 9.99" the ':' is at index 5, so the end index is 6 and "Price:" is
        // fake-bolded. With no ':', indexOf gives -1, the end index becomes 0 and the range covers
        // no characters.
        builder.applyFakeBoldText(
            builder.builder.toString().substring(
                0, (builder.builder.toString().indexOf(':') + 1)
            )
        )
    }
}
