package app.voice3

import com.ellerix.magicmic.ui.activity.PurchaseActivity

class OpenPurchaseAction(private val fragment: SoundboardFragment) : () -> Unit {
    override fun invoke() {
        // Opens the purchase screen, flagging that it was reached from recording.
        PurchaseActivity.launch(fragment.requireActivity(), fromRecord = true)
    }
}
