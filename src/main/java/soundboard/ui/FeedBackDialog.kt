/*
 * Builds a centered, wrap-content dialog for FeedBackActivity. Its window is transparent, undimmed
 * and ignores outside taps, and callers reach its views through the public binding.
 */
package soundboard.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.databinding.FeedBackDialogBinding
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.FeedBackActivity

class FeedBackDialog(context: FeedBackActivity) : AppCompatDialog(context) {

    val binding: FeedBackDialogBinding

    init {
        val view = layoutInflater.inflate(R.layout.dialog_hint_loading, null, false)
        binding = FeedBackDialogBinding.bind(view)
        window?.let {
            it.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            it.setGravity(Gravity.CENTER)
            // A transparent window background lets only the inflated layout's own shape show
            // through.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            it.setDimAmount(0f)
            // Width and height were changed in place on the existing attributes object. Assigning
            // it back passes it through setAttributes, so the window applies those changes.
            it.attributes = it.attributes
        }
        setContentView(view)
    }
}
