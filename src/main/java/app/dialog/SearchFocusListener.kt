/*
 * Mirrors focus onto the owner's search bar selected state and switches the owner to mode 1 on
 * focus.
 */
package app.dialog

import android.view.View

class SearchFocusListener(
    private val owner: FuncPickerFragment,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        owner.binding.searchBar.isSelected = hasFocus
        if (hasFocus) owner.setMode(1)
    }
}
