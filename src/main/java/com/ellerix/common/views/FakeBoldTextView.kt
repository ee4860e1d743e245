/*
 * Passes every text handed to setText through spannableBuilder with one shared stateless action
 * that applies fake bold, so text set from code and text read from XML are styled the same way.
 */
package com.ellerix.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ellerix.common.utils.SpannableStringFactory.SpannableBuilder
import com.ellerix.common.utils.spannableBuilder

class FakeBoldTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    // Renders every assigned text in fake bold.
    private object BoldAction : (SpannableBuilder) -> Unit {
        override fun invoke(builder: SpannableBuilder) {
            builder.applyFakeBoldText()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null text passes through as null.
        super.setText(text?.spannableBuilder(BoldAction), type)
    }
}
