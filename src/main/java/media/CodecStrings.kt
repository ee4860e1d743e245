/*
 * Builds codec strings of the avc1 and hvc1 forms from profile, level and constraint fields, and
 * creates a preference data store that runs in its own IO coroutine scope.
 */
package media

import coroutines.AppDispatchers
import coroutines.CoroutineScopes
import coroutines.JobFactory
import datastore.EmptyMigrationsFactory
import datastore.PreferenceDataStoreDelegate

object CodecStrings {
    val START_CODE = byteArrayOf(0, 0, 0, 1)

    /**
     * Indexed by profileSpace, so only values 0 to 3 work and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    val PROFILE_LETTERS = arrayOf("", "A", "B", "C")

    /**
     * Each field becomes two uppercase hex digits, so 100, 0 and 40 give avc1.640028.
     */
    fun avcCodecString(profileIdc: Int, profileCompat: Int, levelIdc: Int): String =
        String.format("avc1.%02X%02X%02X", profileIdc, profileCompat, levelIdc)

    fun hevcCodecString(
        profileSpace: Int, tierFlag: Boolean, profileIdc: Int,
        profileCompat: Int, constraintBytes: IntArray, levelIdc: Int
    ): String {
        val sb = StringBuilder(
            Config2.format(
                "hvc1.%s%d.%X.%c%d",
                PROFILE_LETTERS[profileSpace],
                profileIdc,
                profileCompat,
                if (tierFlag) 'H' else 'L',
                levelIdc
            )
        )
        var end = constraintBytes.size
        // Trailing zero bytes are dropped, so [0x90,0,0,0,0,0] appends only .90, while zeros
        // before a nonzero byte are kept.
        while (end > 0 && constraintBytes[end - 1] == 0) end--
        for (i in 0 until end) {
            sb.append(String.format(".%02X", constraintBytes[i]))
        }
        return sb.toString()
    }

    fun createStore(name: String): PreferenceDataStoreDelegate {
        val scope = CoroutineScopes.create(AppDispatchers.io + JobFactory.createJob())
        return PreferenceDataStoreDelegate(name, EmptyMigrationsFactory.instance, scope)
    }
}
