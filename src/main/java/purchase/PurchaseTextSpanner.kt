/*
 * Styles a purchase line that holds both a price and a caller-given text. When present, the price
 * text gets the font_barlow_style font on Android P and later, plus a fixed size and bold. The
 * given text gets font_poppins_style on P and later and fake bold on every version.
 */
package purchase

import android.graphics.Typeface
import android.os.Build

import com.ellerix.common.utils.SpannableStringFactory
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.membership.api.bean.BuyBean

class PurchaseTextSpanner(
    private val buyBean: BuyBean?,
    private val activity: PurchaseActivity,
    private val text: String
) : (SpannableStringFactory.SpannableBuilder) -> Unit {
    override fun invoke(builder: SpannableStringFactory.SpannableBuilder) {
        buyBean?.actualPriceText?.let {
            // Typeface spans are applied only from Android P on, so older devices keep the default
            // font but still get the size and bold styling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.applyTypefaceText(activity, R.font.font_barlow_style, it)
            }
            builder.applyAbsoluteSizeText(activity.dimensionPixelOffsetRes(R.dimen.re_28px), it)
            builder.applyStyleText(Typeface.BOLD, it)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.applyTypefaceText(activity, R.font.font_poppins_style, text)
        }
        builder.applyFakeBoldText(text)
    }
}
