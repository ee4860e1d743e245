/*
 * Routes a single view click to one action, chosen by the integer type fixed at construction. The
 * actions hide player controls, toggle a floating panel, forward a click to the buy button,
 * confirm a dialog or sheet, open the recordings screen, dismiss a picker, or append a controller
 * page. Each branch casts instance to the class it expects, so a mismatched pair throws
 * ClassCastException.
 */
package listeners

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerControlView
import app.analytics.MixpanelHelper
import app.dialog.ActionPickerFragment
import app.dialog.ConfirmSheetFragment
import app.voice3.MineFragment
import com.ellerix.magicmic.service.FloatingViewService
import com.ellerix.magicmic.ui.activity.MyRecordActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.pc_controller.bean.QuavaTroItem
import com.ellerix.pc_controller.ui.controller.ControllerActivity
import kotlinx.coroutines.launch
import soundboard.ui.ConfirmDialog

class ViewActionClickListener(
    private val instance: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // media3 player-control code (library debris): its layout manager is internal to
                // media3; the public API offers hiding the controls.
                (instance as PlayerControlView).hide()
            }

            1 -> {
                val service = instance as FloatingViewService

                // Collapsing hides the close and minimize buttons along with the panel, but
                // expanding shows only the panel. This branch never makes those buttons visible
                // again.
                if (service.binding.panel.visibility == View.VISIBLE) {
                    service.binding.panel.visibility = View.GONE
                    service.binding.closeButton.visibility = View.GONE
                    service.binding.minimizeButton.visibility = View.GONE
                } else {
                    service.binding.panel.visibility = View.VISIBLE
                }
            }

            2 -> {
                val activity = instance as PurchaseActivity

                // performClick runs tvBuy's own click listener, so this click acts as a tap on the
                // buy button.
                activity.binding.tvBuy.performClick()
            }

            3 -> {
                val dialog = instance as ConfirmDialog

                // The listener is confirmed before the dialog hides.
                dialog.listener.onConfirm()
                dialog.hide()
            }

            4 -> {
                val fragment = instance as MineFragment

                MixpanelHelper.trackEventByName("HomepageInterMyVoiceClick")
                fragment.startActivity(Intent(fragment.requireContext(), MyRecordActivity::class.java))
            }

            5 -> {
                (instance as ActionPickerFragment).dismiss()
            }

            6 -> {
                val fragment = instance as ConfirmSheetFragment

                // onConfirmClick is optional, and a null callback still dismisses the sheet.
                fragment.onConfirmClick?.invoke()
                fragment.dismiss()
            }

            else -> {
                // Any type outside 0 to 6 lands here. The item is appended first, so items.size -
                // 1 is its position: with 3 pages it goes to index 3 and notifyItemInserted(3) is
                // sent.
                val activity = instance as ControllerActivity
                val pageAdapter = activity.pageAdapter
                val item = QuavaTroItem()
                val items = pageAdapter.pages
                items.add(item)
                pageAdapter.notifyItemInserted(items.size - 1)
                pageAdapter.pageCountListener?.onPageCountChanged(pageAdapter.itemCount)
            }
        }
    }
}
