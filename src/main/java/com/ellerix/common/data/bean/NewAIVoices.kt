/*
 * Turns a remote AI voice description into the app's Voice model. toVoice passes the name,
 * category, icon and audio URLs to Voice.generate, marks a non-free voice with condition 1, and
 * attaches the localized names together with a RemoteInfo built from the audio URL.
 */
package com.ellerix.common.data.bean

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
                English = languageName["English"] ?: name,
                Chinese = languageName["Chinese"] ?: name,
                ChineseTW = languageName["ChineseTW"] ?: name,
                Spanish = languageName["Spanish"] ?: name,
                French = languageName["French"] ?: name,
                Japanese = languageName["Japanese"] ?: name,
                Korean = languageName["Korean"] ?: name
            )
        }

    fun toVoice(): Voice {
        // Every AI voice gets type 1 and icon type 2. Only isFree reaches the result, through
        // condition, so isNew and isEnable have no effect on the Voice produced here.
        return Voice.generate(
            type = 1,
            defaultName = name,
            category = category,
            icon = iconUrl,
            iconType = 2,
            audioPath = audioUrl,
            11,
            condition = (if (!isFree) 1 else 0),
            params = VoiceParams(names, RemoteInfo(audioUrl, null, null), null)
        )
    }

}
