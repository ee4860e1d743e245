/*
 * A fixed set of named tracking events. Each object carries the exact name string that
 * TrackingParams stores in putFrom and compares in isFrom.
 */
package app.analytics

sealed class TrackingEvent(val name: String) {
    /**
     * Returns the name, so an event placed in a string template or a log prints as that name.
     */
    override fun toString(): String = name

    object UserCenterUpgradeEvent : TrackingEvent("UserCenterUpgrade")

    object VipVoiceEvent : TrackingEvent("VIPVoice")

    object ImportVoiceEvent : TrackingEvent("ImportVoice")

    object VoiceEvent : TrackingEvent("Voice")

    object FileChangeEvent : TrackingEvent("FileChange")

    object RecordEvent : TrackingEvent("Record")

    object UserCenterEvent : TrackingEvent("UserCenter")

    object FirstLaunchEvent : TrackingEvent("FirstLaunch")

    object LaunchAppEvent : TrackingEvent("LaunchApp")

    object VipSoundEvent : TrackingEvent("VIPSound")

    object ProButtonEvent : TrackingEvent("PROBtn")

    object HomepageBannerEvent : TrackingEvent("HomepageBanner")

    object RealTimeEvent : TrackingEvent("Real-time")

    object AiVoiceListEvent : TrackingEvent("AIVoiceList")

    object VoiceShareEvent : TrackingEvent("VoiceShare")

    object SoundShareEvent : TrackingEvent("SoundShare")
}
