/*
 * A full-width, centered dialog whose views are inflated at construction, so setClickCallback can
 * wire them before show(). onCreate then sets the content, hides the footer and sizes the window.
 */
package soundboard.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.databinding.LoadingFormBinding
import com.ellerix.magicmic.R

class PromptDialog(context: Context) : Dialog(context, R.style.Theme_Dialog) {

    val binding = LoadingFormBinding.inflate(layoutInflater)

    var text: String? = ""

    fun setClickCallback(onClick: (String) -> Unit) {
        // Handlers get the typed name; a blank or unchanged one only closes the dialog.
        binding.loadingText.setOnClickListener(ClickFilterListener(this, onClick))
        // Tapping the title always closes the dialog without invoking the callback.
        binding.title.setOnClickListener { dismiss() }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The footer is hidden whenever onCreate runs, regardless of any visibility set on the
        // binding earlier.
        binding.footer.visibility = View.GONE
        // 设置对话框宽度为全屏
        window?.run {
            setGravity(Gravity.CENTER)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            setCanceledOnTouchOutside(true)
        }
    }
}
