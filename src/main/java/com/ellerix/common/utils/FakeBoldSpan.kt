/*
 * A text span that turns on the paint's fake-bold flag, so bold is synthesised for whatever
 * typeface is drawn.
 */
package com.ellerix.common.utils

import android.text.TextPaint
import android.text.style.CharacterStyle

class FakeBoldSpan : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.isFakeBoldText = true
    }
}
