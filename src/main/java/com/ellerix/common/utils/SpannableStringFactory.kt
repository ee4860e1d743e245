package com.ellerix.common.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Builds styled text: every apply* call styles each occurrence of its target text (the whole
 * text when no target is given).
 */
object SpannableStringFactory {

    class SpannableBuilder(text: CharSequence) {

        val builder = SpannableStringBuilder(text)

        /** The ranges of every occurrence of target, or the whole text when target is null. */
        private fun ranges(target: CharSequence?): List<IntRange> {
            val text = builder.toString()
            if (target == null) return listOf(0 until text.length)
            if (target.isEmpty()) return emptyList()
            val found = ArrayList<IntRange>()
            var start = text.indexOf(target.toString())
            while (start >= 0) {
                found.add(start until start + target.length)
                start = text.indexOf(target.toString(), start + target.length)
            }
            return found
        }

        private fun span(target: CharSequence?, create: () -> Any) {
            for (range in ranges(target)) {
                builder.setSpan(create(), range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        fun applyColorfulText(@ColorInt color: Int, target: CharSequence? = null) =
            span(target) { ForegroundColorSpan(color) }

        fun applyAbsoluteSizeText(sizePx: Int, target: CharSequence? = null) =
            span(target) { AbsoluteSizeSpan(sizePx) }

        fun applyStyleText(style: Int, target: CharSequence? = null) =
            span(target) { StyleSpan(style) }

        fun applyFakeBoldText(target: CharSequence? = null) =
            span(target) { FakeBoldSpan() }

        fun applyUnderlineText(target: CharSequence? = null) =
            span(target) { UnderlineSpan() }

        /** The font resource as typeface (API 28+, where TypefaceSpan takes a Typeface). */
        fun applyTypefaceText(context: Context, @FontRes font: Int, target: CharSequence? = null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
            val typeface: Typeface = ResourcesCompat.getFont(context, font) ?: return
            span(target) { TypefaceSpan(typeface) }
        }

        /** Clickable text that keeps the text's own colour and no underline. */
        fun applyClickableText(target: CharSequence? = null, builder: (View) -> Unit) =
            span(target) {
                object : ClickableSpan() {
                    override fun onClick(widget: View) = builder(widget)

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }
            }

        /**
         * Makes displayText an underlined link in color that runs action when tapped; it is
         * appended when the text does not hold it yet.
         */
        fun applyClickableUnderlineText(displayText: CharSequence, @ColorInt color: Int, action: () -> Unit) {
            var start = builder.indexOf(displayText.toString())
            if (start < 0) {
                start = builder.length
                builder.append(displayText)
            }
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = action()

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = true
                }
            }, start, start + displayText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun create(text: CharSequence, block: SpannableBuilder.() -> Unit): SpannableStringBuilder =
        SpannableBuilder(text).apply(block).builder
}

fun CharSequence.spannableBuilder(block: SpannableStringFactory.SpannableBuilder.() -> Unit): SpannableStringBuilder =
    SpannableStringFactory.create(this, block)

@JvmName("spannableBuilderOf")
fun spannableBuilder(text: CharSequence, block: SpannableStringFactory.SpannableBuilder.() -> Unit): SpannableStringBuilder =
    SpannableStringFactory.create(text, block)
