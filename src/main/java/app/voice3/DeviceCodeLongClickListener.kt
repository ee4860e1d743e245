/*
 * On a long press, shows a prompt dialog filled in with the device code and hands the dialog's
 * click result to a SearchTextHandler for this fragment.
 */
package app.voice3

import android.view.View
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import soundboard.ui.PromptDialog

class DeviceCodeLongClickListener(
    private val fragment: AIVoiceFragment
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val context = fragment.requireContext()
        val dialog = PromptDialog(context)
        // A stored code that is empty or only whitespace falls back to the code from UserManager.
        val deviceCode = SpUtils.Config.deviceCode.ifBlank { UserManager.getDeviceCode() }
        dialog.text = deviceCode
        dialog.binding.input.setText(deviceCode)
        dialog.setClickCallback(SearchTextHandler(fragment))
        dialog.show()
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
