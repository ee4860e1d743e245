/*
 * Applies one fixed highlight style to a spannable: the font_barlow_style typeface, bold,
 * color_FF353B and the font_size30 pixel size, each resolved through AppContextHolder's context.
 * Because the object implements the builder function type, it can be passed straight to
 * spannableBuilder, as SkuListAdapter does for names without an average price.
 */
package app.ui.adapter

import android.graphics.Typeface
import android.os.Build
import app.route.AppContextHolder
import com.ellerix.common.utils.SpannableStringFactory
import com.ellerix.common.utils.colorRes
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.magicmic.R

internal object DefaultSpanStyle : (SpannableStringFactory.SpannableBuilder) -> Unit {
    override fun invoke(spannable: SpannableStringFactory.SpannableBuilder) {
        // Below API 28 the typeface step is skipped, so older devices still get bold, colour and
        // size but keep the default font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannable.applyTypefaceText(
                AppContextHolder.get(),
                R.font.font_barlow_style
            )
        }
        spannable.applyStyleText(
            Typeface.BOLD
        )
        spannable.applyColorfulText(
            AppContextHolder.get().colorRes(
                R.color.color_FF353B
            )
        )
        spannable.applyAbsoluteSizeText(
            AppContextHolder.get().dimensionPixelOffsetRes(
                R.dimen.font_size30
            )
        )
    }
}
