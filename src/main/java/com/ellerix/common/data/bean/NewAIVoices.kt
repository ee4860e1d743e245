package com.ellerix.common.data.bean

/**
 * Built on each access; each language looks up its display name key, such as "English", and falls
 * back to name when the key is absent.
 */
data class NewAIVoices(
    val name: String,
    val category: String,
    val iconUrl: String,
    val audioUrl: String,
    val languageName: Map<String, String>,
    val isFree: Boolean,
    val isNew: Boolean,
    val isEnable: Boolean
) {

    // Localized names, falling back to the default name when a language is missing
    private val names: NameLanguages
        get() {
            return NameLanguages(
                en = languageName["English"] ?: name,
                zh_cn = languageName["Chinese"] ?: name,
                zh_tw = languageName["ChineseTW"] ?: name,
                es = languageName["Spanish"] ?: name,
                fr = languageName["French"] ?: name,
                ja = languageName["Japanese"] ?: name,
                ko = languageName["Korean"] ?: name
            )
        }

    /**
     * Always model 1 and icon type 2; condition 1 marks a paid voice and 0 a free one.
     */
    fun toVoice(): Voice {
        return Voice.generate(
            model = 1,
            name = name,
            category = category,
            avatar = iconUrl,
            iconType = 2,
            audioPath = audioUrl,
            11,
            condition = (if (!isFree) 1 else 0),
            names = VoiceParams(names, RemoteInfo(audioUrl, null, null), null)
        )
    }

}
