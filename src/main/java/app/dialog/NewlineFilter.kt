/*
 * An InputFilter for single-line text fields.
 */
package app.dialog

import android.text.InputFilter
import android.text.Spanned

// Rejects any input that contains a line break
class NewlineFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val newStr = source.toString()
        // Returning empty drops the whole inserted text, not only its line breaks, while null
        // keeps it unchanged.
        return if (newStr.contains("\n")) "" else null
    }
}
