package com.ellerix.magicmic.ui.soundboard

import android.util.Log
import android.widget.PopupWindow
import app.analytics.MixpanelHelper
import kotlinx.coroutines.flow.update

/**
 * Closes the popup, then writes the picked name into the effect's category. A null category stays
 * unchanged.
 */
class ChooseNameHandler(
    private val activity: SoundEffectEditActivity
): Function2<PopupWindow, String, Unit> {
    override fun invoke(window: PopupWindow, name: String) {
        window.dismiss()
        MixpanelHelper.trackEvent("SoundboardChoose",
        "soundboard_name" to name)
        activity.viewModel.effect.update {
            it?.copy(category = it.category?.copy(name = name))
        }
        if (androidx.appcompat.app.l_2.d("logEnable"))
            Log.d("devtag", "SoundEffectEditActivity: bindViewData  name=${name} ")
    }
}
