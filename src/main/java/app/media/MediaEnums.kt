/*
 * Maps integer codes to fixed names for layer types and quality levels, and offers small static
 * helpers that fill a map, measure strings and null-check arguments. The instance side is a
 * callback whose invoke only casts its argument to b_2 and reads its class. The constructor
 * arguments are not stored or used.
 */
package app.media

import media.n_2
import kotlin.jvm.internal.Intrinsics
import m2.b_2

class MediaEnums(
    i: Int,
    marker: b_2.a_2,
    isUuid: Boolean
) : n_2.a_2 {

    companion object {

        @JvmStatic
        public fun putEntries(
            p1: Int,
            map: HashMap<String, Int>,
            key1: String,
            p2: Int,
            key2: String,
            p3: Int,
            key3: String,
            p4: Int,
            key4: String
        ) {
            // Keys are put in order, so a repeated key keeps the last value: if key1 equals key3,
            // the map ends with p3 for it.
            map.put(key1, p1)
            map.put(key2, p2)
            map.put(key3, p3)
            map.put(key4, p4)
        }

        @JvmStatic
        public fun lengthWithOffset(str: String?, offset: Int): Int {
            // A null str becomes the text "null", so lengthWithOffset(null, 2) returns 4 + 2 = 6.
            return str.toString().length + offset
        }

        @JvmStatic
        public fun checkedLength(
            obj: CharSequence?,
            name: String,
            length: Function1<CharSequence, Int>?,
            function: String
        ): Int {
            // Both checks throw with name or function as the reported parameter name; the length
            // function is only null-checked, never called, and the result is obj's own length.
            Intrinsics.checkNotNullParameter(obj, name)
            Intrinsics.checkNotNullParameter(length, function)
            return obj!!.length
        }

        @JvmStatic
        fun layerTypeName(type: Int): String {
            // Codes outside 1..7 return the four-letter text "null", not a Kotlin null, so callers
            // cannot tell it apart from a real name by a null check.
            return when (type) {
                1 -> "PRE_COMP"
                2 -> "SOLID"
                6 -> "TEXT"
                5 -> "SHAPE"
                3 -> "IMAGE"
                4 -> "NULL"
                7 -> "UNKNOWN"
                else -> "null"
            }
        }

        @JvmStatic
        fun qualityName(quality: Int): String {
            // Codes outside 1..8 fall to the same "null" text as layerTypeName.
            return when (quality) {
                1 -> "VGA"
                2 -> "s720p"
                3 -> "PREVIEW"
                4 -> "s1440p"
                5 -> "RECORD"
                6 -> "MAXIMUM"
                7 -> "ULTRA_MAXIMUM"
                8 -> "NOT_SUPPORT"
                else -> "null"
            }
        }
    }
    override fun invoke(obj: Any?) {
        // The cast throws when obj is null or is not a b_2, which is the only effect of this
        // callback.
        val marker = obj as b_2
        // 仅做空值检查
        marker.javaClass
    }
}
