/*
 * Handles a name picked from the soundboard drop-down: it closes the popup, logs the choice and
 * writes the name into the selected effect's category, leaving a null effect or category
 * unchanged.
 */
package com.ellerix.magicmic.ui.soundboard

import com.ellerix.common.utils.MyLog
import android.widget.PopupWindow
import app.analytics.MixpanelHelper
import kotlinx.coroutines.flow.update

class ChooseNameHandler(
    private val activity: SoundEffectEditActivity
): Function2<PopupWindow, String, Unit> {
    override fun invoke(window: PopupWindow, name: String) {
        window.dismiss()
        MixpanelHelper.trackEventAsync("SoundboardChoose",
        "soundboard_name" to name)
        activity.viewModel.selectedEffect.update {
            it?.copy(category = it.category?.copy(name = name))
        }
        MyLog.d("devtag", "SoundEffectEditActivity: bindViewData  name=${name} ")
    }
}
