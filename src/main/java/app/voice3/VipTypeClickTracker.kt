/*
 * Sends a SoundboardTypeClick analytics event asynchronously, tagged with the user's VIP status.
 */
package app.voice3

import app.analytics.MixpanelHelper
import com.ellerix.common.utils.UserManager

class VipTypeClickTracker {
    suspend fun track() {
        MixpanelHelper.trackEventAsync("SoundboardTypeClick", "vip_user" to UserManager.isVip())
    }
}
