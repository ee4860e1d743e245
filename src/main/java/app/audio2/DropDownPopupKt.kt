/*
 * Shows a popup list of strings anchored below this TextView and as wide as it. Item clicks and
 * dismissal are both reported with the popup window, so the caller can close the popup or read its
 * state from inside either callback.
 */
package app.audio2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellerix.magicmic.R

fun TextView.showDropDown(
    data: List<String>,
    onDismiss: (PopupWindow) -> Unit,
    onClickItem: (PopupWindow, String) -> Unit
) {
    val inflater = LayoutInflater.from(context)
    // The TextView must sit inside a ViewGroup, or this cast throws; the parent only lets the
    // inflated root resolve its layout params without being attached.
    val parent = this.parent as ViewGroup
    val root = inflater.inflate(R.layout.item_list_content, parent, false)

    val listView = root.findViewById<RecyclerView>(R.id.list_view)
    // Uses the TextView's current width, which is 0 until it has been laid out.
    val window = PopupWindow(root, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    listView.apply {
        adapter = StringListAdapter(data, ItemClickLambda(onClickItem, window))
    }
    // A touch outside the popup dismisses it, which triggers the dismiss listener below.
    window.isOutsideTouchable = true
    window.setOnDismissListener(DismissCallback(onDismiss, window))
    window.showAsDropDown(this)
}
