/*
 * Handles a click by kind, sending it to a CommonDialog lambda, a voice list item, a string list
 * item or a function list item. It casts the two Any arguments to the types that branch needs.
 */
package app.ui.banner

import android.view.View
import app.audio2.StringListAdapter
import app.function.adapter.FuncListAdapter
import app.voice3.VoiceListAdapter
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.pc_controller.bean.FuncItem

internal class TaggedClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = first as CommonDialog.() -> Unit
                val dialog = second as CommonDialog
                dialog.action()
            }

            1 -> {
                val item = first as NewVoiceUIBean
                val adapter = second as VoiceListAdapter
                // Items with showVip set go to onItemEdit and all others go to onItemClick. When
                // no listener is set, nothing happens.
                if (item.showVip) {
                    adapter.listener?.onItemEdit(item)
                } else {
                    adapter.listener?.onItemClick(item)
                }
            }

            2 -> {
                val adapter = first as StringListAdapter
                val entry = second as String
                adapter.onItemClick.invoke(entry)
            }

            else -> {
                // Kinds 3 and above all land here.
                val adapter = first as FuncListAdapter
                val funcItem = second as FuncItem
                adapter.onItemClick?.invoke(funcItem)
            }
        }
    }
}
