/*
 * Enables the NameInputDialog's confirm button after each edit, but only while the text is
 * non-empty.
 */
package soundboard.ui

import android.text.Editable
import android.text.TextWatcher

class NameWatcher(private val owner: NameInputDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        owner.binding.confirmButton.isEnabled = editable.toString().isNotEmpty()
    }
}
