/*
 * Bottom-anchored, full-width dialog with a name field and confirm and close buttons. The confirm
 * button is enabled only while the field is non-empty: it is set once in onCreate and then kept
 * current by NameWatcher. Clicks are handed to dispatchers with codes 4 and 5, and the save
 * callback is kept in onSave.
 */
package soundboard.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.databinding.NameInputBinding
import app.voice3.ImportNameDialogCallback
import app.voice4.ViewClickDispatcher
import app.web.ViewClickListener
import com.ellerix.magicmic.R

class NameInputDialog(context: Context, onSave: ImportNameDialogCallback) : Dialog(context, R.style.CategoryDialogStyle) {

    /**
     * ImportNameDialogCallback is assigned to a (NameInputDialog, String) -> Unit, so it must be
     * that function type.
     */
    val onSave: (NameInputDialog, String) -> Unit = onSave

    /**
     * The binding is inflated at construction, so it can be used before onCreate.
     */
    val binding: NameInputBinding = NameInputBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用自己的布局文件
        setContentView(binding.root)
        window?.run {
            setGravity(Gravity.BOTTOM)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Touches outside the dialog do not cancel it.
            setCanceledOnTouchOutside(false)
        }
        // This sets the starting state, because the watcher only reacts to later edits.
        binding.confirmButton.isEnabled = binding.edtInput.text.toString().isNotEmpty()
        binding.edtInput.addTextChangedListener(NameWatcher(this))
        binding.confirmButton.setOnClickListener(ViewClickDispatcher(this, 4))
        binding.closeButton.setOnClickListener(ViewClickListener(this, 5))
    }
}
