/*
 * Hides the floating view's record panel and menu when a record is clicked.
 */
package app.overlay

import android.view.View
import app.ui.adapter.FileRecordAdapter

class HideViewsCallback : FileRecordAdapter.OnRecordClickListener {
    override fun onRecordClick() {
        floatingBinding().recordPanel.visibility = View.GONE
        floatingBinding().recordMenu.visibility = View.GONE
    }
}
