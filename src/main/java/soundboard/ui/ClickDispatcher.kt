/*
 * Single click listener that picks its action by kind. A kind of 0 deletes payload as a category
 * through the adapter's callback; any other value calls target as a ConfirmDialog action with
 * payload.
 */
package soundboard.ui

import android.view.View
import app.dialog.ConfirmDialog
import com.ellerix.common.data.bean.SoundEffectCategoryBean

class ClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A target or payload of the wrong type throws ClassCastException when clicked.
                @Suppress("UNCHECKED_CAST")
                (target as SoundboardDialogFragment.ManageCategoryAdapter)
                    .onDeleteCategory.invoke(payload as SoundEffectCategoryBean)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (ConfirmDialog) -> Unit)
                    .invoke(payload as ConfirmDialog)
            }
        }
    }
}
