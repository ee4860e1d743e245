/*
 * Creates a transparent, centered, content-sized dialog showing R.layout.dialog_loading, with all
 * window setup done in the constructor so it can be shown right after creation.
 */
package app.ui.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.ellerix.common.R

class LoadingDialog(context: Context) : AppCompatDialog(context) {

    init {
        window?.apply {
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The same constant is passed as value and mask, so only that one flag bit is changed.
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Reassigning attributes pushes the edited width and height to the window.
            attributes = attributes
        }
        setContentView(R.layout.dialog_loading)
    }
}
