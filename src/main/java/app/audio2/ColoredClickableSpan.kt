package app.audio2

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import com.ellerix.magicmic.R

/** Clickable span drawn in a fixed color; [context] is needed to resolve
 *  the color at draw time. */
abstract class ColoredClickableSpan(
    val context: Context,
) : ClickableSpan() {
    val colorRes: Int = R.color.color_5339F5

    final override fun updateDrawState(ds: TextPaint) {
        // super applies the link colour and underline; only the colour is replaced, so the
        // underline stays.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, colorRes)
    }
}
