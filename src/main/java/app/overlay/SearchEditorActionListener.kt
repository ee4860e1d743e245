/*
 * Handles the action key of a SearchView's text field. On the search action it passes the current
 * text to the view's search listener, hides the soft keyboard and clears focus.
 */
package app.overlay

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ellerix.magicmic.ui.view.SearchView

class SearchEditorActionListener(private val searchView: SearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        searchView.apply {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 搜索
                searchListener?.onQueryChanged(etSearch.text.toString())
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                imm.hideSoftInputFromWindow(windowToken, 0)
                etSearch.clearFocus()
            }
        }
        // True is returned for every action, so non-search actions are consumed as well and get no
        // default handling.
        return true // 表示事件已消费
    }
}
