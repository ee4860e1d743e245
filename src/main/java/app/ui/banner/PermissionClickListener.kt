/*
 * Kind 0 runs a receiver lambda on a CommonDialog. Every other kind passes a PermissionBean to the
 * BenefitsAdapter's onPermissionAction, and does nothing when that callback is null.
 */
package app.ui.banner

import android.view.View
import app.ui.adapter.BenefitsAdapter
import com.ellerix.membership.api.bean.PermissionBean

internal class PermissionClickListener(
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

            else -> {
                (first as BenefitsAdapter).onPermissionAction?.invoke(second as PermissionBean)
            }
        }
    }
}
