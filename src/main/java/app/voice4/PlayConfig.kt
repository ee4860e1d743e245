/*
 * Mutable playback settings with default values; isDefault reports whether all five still hold
 * them.
 */
package app.voice4

data class PlayConfig(
    var voiceVolume: Float = 1f,
    var bgmVolume: Float = 0.2f,
    var dnoise: Int = 0,
    var pitch: Float = 1f,
    var speechSpeed: Float = 1f,
) {
    /**
     * Keep these literals matched to the constructor defaults.
     */
    val isDefault: Boolean
        get() {
            return voiceVolume == 1f
                    && bgmVolume == 0.2f
                    && dnoise == 0
                    && pitch == 1f
                    && speechSpeed == 1f
        }
}
