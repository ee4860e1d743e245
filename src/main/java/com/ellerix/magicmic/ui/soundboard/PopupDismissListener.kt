package com.ellerix.magicmic.ui.soundboard

import android.widget.PopupWindow
import com.ellerix.magicmic.R

/**
 * When the popup closes, the category field turns to the error background; the screen stays.
 */
class PopupDismissListener(
    private val activity: SoundEffectEditActivity
): Function1<PopupWindow, Unit> {
    override fun invoke(popupWindow: PopupWindow) {
        activity.binding.etCategory.setBackgroundResource(R.drawable.edittext_erro_background)
    }
}
