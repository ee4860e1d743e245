package app.common

import android.util.Base64
import java.security.MessageDigest

/**
 * The membership protocol's text encoding: UTF-8 bytes XOR-ed with the key (repeated over the
 * text), carried as Base64. Also the hex and MD5 helpers the request signing uses.
 */
object XorCodec {

    private const val KEY = "YOUR_XOR_KEY"

    private fun xor(bytes: ByteArray): ByteArray {
        val key = KEY.toByteArray(Charsets.UTF_8)
        return ByteArray(bytes.size) { i -> (bytes[i].toInt() xor key[i % key.size].toInt()).toByte() }
    }

    fun xorEncode(text: String): String =
        Base64.encodeToString(xor(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    fun xorDecode(text: String): String =
        String(xor(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)

    /** Lower-case hex, two digits a byte. */
    fun toHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xFF
            builder.append(HEX[v ushr 4]).append(HEX[v and 0x0F])
        }
        return builder.toString()
    }

    fun md5Bytes(text: String): ByteArray =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))

    private val HEX = "0123456789abcdef".toCharArray()
}
