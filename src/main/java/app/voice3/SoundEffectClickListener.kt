/*
 * Click listener for a voice item that gives long-press haptic feedback, then routes the click:
 * items with showVip set go to onNeedPurchase with their voice, and the others go to onItemClick
 * with their position.
 */
package app.voice3

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.ProgressPanelBinding
import com.ellerix.common.data.bean.NewVoiceUIBean

internal class SoundEffectClickListener(
    private val binding: ViewBinding,
    private val item: NewVoiceUIBean,
    private val callbacks: VoicePickerDialog.VoiceAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        (binding as ProgressPanelBinding).root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        if (item.showVip) {
            callbacks.onNeedPurchase(item.voice)
        } else {
            callbacks.onItemClick(item, position)
        }
    }
}
