/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package app.audio2

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Converts a byte array to its lowercase-hex MD5 digest.
 */
@Throws(NoSuchAlgorithmException::class)
internal fun toMd5Hex(input: ByteArray): String? {
    val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
    messageDigest.update(input)
    return messageDigest.digest()?.let {
        val sb = StringBuilder(it.size * 2)
        for (b in it) {
            // Masking with 255 turns a signed byte into 0..255, so byte -1 becomes "ff" and not
            // "-1".
            val hex = (b.toInt() and 255).toString(radix = 16)
            // Single-digit values are padded, so 10 gives "0a" and every byte takes two
            // characters.
            if (hex.length == 1) sb.append('0')
            sb.append(hex)
        }
        sb.toString()
    }
}
