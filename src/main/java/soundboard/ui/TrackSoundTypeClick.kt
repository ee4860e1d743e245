/*
 * Sends an analytics event for a sound type tap, recording VIP status and the category's default
 * name, or an empty string when either is null.
 */
package soundboard.ui

import app.analytics.MixpanelHelper
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.UserManager

class TrackSoundTypeClick(
    private val category: SoundEffectCategoryBean?,
) {
    suspend operator fun invoke() {
        MixpanelHelper.trackEventAsync(
            "SoundboardSoundTypeClick",
            "vip_user" to UserManager.isVip(),
            "sound_type" to (category?.default_name ?: ""),
        )
    }
}
