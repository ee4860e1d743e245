/*
 * Routes a click by kind. Kind 0 runs a receiver lambda on a CommonDialog, kind 1 logs a
 * PermissionBean and passes it to the BenefitsAdapter's onPermissionClick, and any other kind
 * opens the category drop-down of a SoundEffectPickerDialog. The two Any arguments must have the
 * types that the chosen kind casts them to.
 */
package app.ui.banner

import android.view.View
import app.audio2.showDropDown
import app.ui.adapter.BenefitsAdapter
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.MyLog
import com.ellerix.membership.api.bean.PermissionBean
import kotlin.math.absoluteValue
import soundboard.ui.SoundEffectPickerDialog

internal class BenefitsClickListener(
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
                val data = first as PermissionBean
                val adapter = second as BenefitsAdapter
                MyLog.d(
                    "BenefitsAdapter",
                    "permission = $data"
                )
                // Logs whether the callback is null before the safe call below, which skips the
                // call in that case.
                MyLog.d(
                    "BenefitsAdapter",
                    "renewCallBack == null ${adapter.onPermissionClick == null}"
                )
                adapter.onPermissionClick?.invoke(data)
            }

            else -> {
                val dialog = first as SoundEffectPickerDialog
                val categories = second as List<SoundEffectCategoryBean>
                // The arrow's rotation acts as the open flag. The list opens and the arrow turns
                // to 180 only when the rotation is near 0, for example 0.0005f, so a click while
                // the list is open does nothing here.
                if (dialog.binding.ivDropDown.rotation.absoluteValue < 0.001f) {
                    dialog.binding.ivDropDown.rotation = 180.0f
                    val titleView = dialog.binding.tvName
                    titleView.setBackgroundResource(2131231017)
                    titleView.showDropDown(
                        categories.map { it.name },
                        SoundEffectPickerDialog.PopupShownHandler(dialog),
                        SoundEffectPickerDialog.CategoryRenameHandler(dialog)
                    )
                }
            }
        }
    }
}
