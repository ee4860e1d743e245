/*
 * Sends a homepage voice type click event tagged with the user's VIP status and the category
 * bean's default name.
 */
package app.voice3

import app.analytics.MixpanelHelper
import com.ellerix.common.utils.UserManager

class TrackVoiceTypeClickEvent(private val owner: VoiceCategoryUIBean) {

    suspend fun run() {
        MixpanelHelper.trackEventAsync(
            "HomepageVoiceTypeClick",
            "vip_user" to UserManager.isVip(),
            "voice_type" to owner.bean.default_name
        )
    }
}
