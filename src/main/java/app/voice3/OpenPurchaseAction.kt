package app.voice3

import com.ellerix.magicmic.ui.activity.PurchaseActivity

class OpenPurchaseAction(private val fragment: SoundboardFragment) : () -> Unit {
    override fun invoke() {
        // Opens the purchase screen (the purchase source is stored by the caller).
        PurchaseActivity.start(fragment.requireActivity())
    }
}
