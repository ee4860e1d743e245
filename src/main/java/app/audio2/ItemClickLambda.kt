package app.audio2

import android.widget.PopupWindow

/** Curries the window for the StringListAdapter item-click callback. */
internal class ItemClickLambda(
    private val onClickItem: (PopupWindow, String) -> Unit,
    private val window: PopupWindow,
) : (String) -> Unit {
    override fun invoke(item: String) {
        // Every item click is paired with the one window given here.
        onClickItem(window, item)
    }
}
