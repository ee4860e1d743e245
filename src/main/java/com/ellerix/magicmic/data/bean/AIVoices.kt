/*
 * Turns a remote AI voice record into the shared Voice type. toVoice passes Voice.generate the
 * seven localized names, a RemoteInfo built from the audio URL and both hashes, and an icon URL.
 * The URL and name properties are recomputed from the constructor fields on every read and hold no
 * state of their own.
 */
package com.ellerix.magicmic.data.bean

import com.ellerix.common.data.bean.NameLanguages
import com.ellerix.common.data.bean.RemoteInfo
import com.ellerix.common.data.bean.Voice
import com.ellerix.common.data.bean.VoiceParams

import java.net.URLEncoder

data class AIVoices(
    val item_name: String,
    val item_class: String,
    val SourceHash: String,
    val CoverHash: String,
    val sourceName: String,
    val item_name_languages: List<String>,
    val isNew: Boolean,
    val item_free: Int
) {

    private val audioUrl: String
        get() = "http://images.example/filme/MagicMic_MobileTerminal/$sourceName"

    /**
     * item_name is URL-encoded, so "Deep Voice" becomes "Deep+Voice.png"; sourceName goes into
     * audioUrl without encoding.
     */
    private val iconUrl: String
        get() = "http://images.example/filme/MagicMic_MobileTerminal/${URLEncoder.encode(item_name)}.png"

    // Entries look like "Language:Name"; unknown languages fall back to item_name
    private val names: NameLanguages
        get() = item_name_languages.fold(MutableList(7) { item_name }) { acc, s ->
            val splits = s.split(":", limit = 2)
            // Entries without a colon are skipped; limit 2 keeps any later colons in the name, so
            // "English:A:B" gives "A:B".
            if (splits.size == 2) {
                // Unlisted languages change nothing, and a repeated language keeps its last entry.
                when (splits[0]) {
                    "Chinese" -> acc[1] = splits[1]
                    "Korean" -> acc[6] = splits[1]
                    "Japanese" -> acc[5] = splits[1]
                    "French" -> acc[4] = splits[1]
                    "Spanish" -> acc[3] = splits[1]
                    "ChineseTW" -> acc[2] = splits[1]
                    "English" -> acc[0] = splits[1]
                }
            }
            acc
        }.let { names ->
            NameLanguages(
                names[0],
                names[1],
                names[2],
                names[3],
                names[4],
                names[5],
                names[6]
            )
        }


    /**
     * An item_free of 0 stays 0; any other value becomes 1.
     */
    fun toVoice(): Voice {
        val params = VoiceParams(names, RemoteInfo(audioUrl, CoverHash, SourceHash), null)
        return Voice.generate(
            1,
            item_name,
            item_class,
            iconUrl,
            2,
            "AI/$sourceName",
            11,
            if (item_free == 0) 0 else 1,
            params
        )
    }
}
