/*
 * Checks a PromptDialog's input when the button is clicked. It reads the field at that moment and
 * compares it with the dialog's current text. On success the dialog is not dismissed here.
 */
package soundboard.ui

import android.view.View
import com.ellerix.common.utils.centerToast
import com.ellerix.magicmic.R

// 名称为空或未修改时提示并关闭 Dialog，否则回调新名称
class ClickFilterListener(private val owner: PromptDialog, private val onClick: (String) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        val name = owner.binding.input.text.toString()
        // Whitespace-only input counts as blank, so "  " is rejected the same way as "".
        if (name.isBlank() || name == owner.text) {
            owner.context.run { centerToast(this, R.string.prompt_type_input_none) }
            owner.dismiss()
        } else {
            onClick.invoke(name)
        }
    }
}
