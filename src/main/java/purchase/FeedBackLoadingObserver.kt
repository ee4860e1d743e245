/*
 * Reacts to FeedBackActivity's loading flag: true shows an uploading dialog and disables the
 * action button, and false removes the dialog and re-enables the button.
 */
package purchase

import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import soundboard.ui.FeedBackDialog

class FeedBackLoadingObserver(private val activity: FeedBackActivity) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        val binding = activity.binding
        if (loading) {
            // Any dialog still on screen is dismissed first, so repeated true values never stack
            // dialogs.
            activity.loadingDialog?.dismiss()
            activity.loadingDialog = FeedBackDialog(activity).also {
                it.binding.message.text = activity.getString(R.string.uploading)
                it.show()
            }
            binding.actionButton.isEnabled = false
        } else {
            activity.loadingDialog?.dismiss()
            activity.loadingDialog = null
            binding.actionButton.isEnabled = true
        }
    }
}
