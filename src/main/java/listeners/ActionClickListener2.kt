package listeners

import android.content.Intent
import android.view.View
import androidx.media3.ui.PlayerControlView
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.voice3.AIVoiceFragment
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.DownloadGuideActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity

/**
 * Handles clicks in one of two modes, fixed by the constructor used. type records which
 * constructor ran, and instance holds the receiver that mode casts to.
 */
class ActionClickListener2 : View.OnClickListener {

    private val instance: Any

    private val index: Int

    private val type: Int

    constructor(holder: PlayerControlView, position: Int) {

        type = 0

        instance = holder

        index = position

    }

    constructor(position: Int, fragment: AIVoiceFragment) {

        type = 1

        index = position

        instance = fragment

    }

    override fun onClick(v: View) {

        when (type) {

            0 -> {

                // media3 player-control code (library debris): a playback-speed row. The speed list
                // and the settings popup are private to PlayerControlView; the public API offers
                // hiding the controls.
                val activity = instance as PlayerControlView

                activity.hide()
            }

            1 -> {

                val fragment = instance as AIVoiceFragment

                // In this mode index holds the banner page's layout id, as AIVoiceFragment passes
                // it. Any other id does nothing.
                when (index) {

                    R.layout.item_voice_tab_1 -> {

                        MixpanelHelper.trackEventByName("HomepageInterBannerClick")

                        MixpanelHelper.putFrom(TrackingFromType.PcDownloadFromType, TrackingEvent.HomepageBannerEvent)

                        fragment.startActivity(Intent(fragment.context, DownloadGuideActivity::class.java))

                    }

                    R.layout.item_video_tab_2 -> {

                        MixpanelHelper.trackEventByName("HomepageSubscribeBannerClick")

                        MixpanelHelper.putFrom(TrackingFromType.PurchaseFromType, TrackingEvent.HomepageBannerEvent)

                        PurchaseActivity.start(fragment.requireActivity())

                    }

                }

            }

        }

    }

}
