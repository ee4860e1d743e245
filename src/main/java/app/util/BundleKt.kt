/*
 * Builds an Android Bundle from key-value pairs. It picks the typed put method by each value's
 * runtime type and throws IllegalArgumentException for types a Bundle cannot hold. Branch order
 * matters, since the first matching type wins.
 */
package app.util

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    // The capacity is the pair count. Duplicate keys overwrite earlier entries, so the last value
    // wins.
    val b = Bundle(pairs.size)
    for (pair in pairs) {
        val key = pair.first
        when (val value = pair.second) {
            // A null value is stored as a null String, so the key is still present.
            null -> b.putString(key, null)
            is Boolean -> b.putBoolean(key, value)
            is Byte -> b.putByte(key, value)
            is Char -> b.putChar(key, value)
            is Short -> b.putShort(key, value)
            is Int -> b.putInt(key, value)
            is Long -> b.putLong(key, value)
            is Float -> b.putFloat(key, value)
            is Double -> b.putDouble(key, value)
            is Bundle -> b.putBundle(key, value)
            is CharSequence -> b.putCharSequence(key, value)
            is Parcelable -> b.putParcelable(key, value)
            is BooleanArray -> b.putBooleanArray(key, value)
            is ByteArray -> b.putByteArray(key, value)
            is ShortArray -> b.putShortArray(key, value)
            is CharArray -> b.putCharArray(key, value)
            is IntArray -> b.putIntArray(key, value)
            is LongArray -> b.putLongArray(key, value)
            is FloatArray -> b.putFloatArray(key, value)
            is DoubleArray -> b.putDoubleArray(key, value)

            is Array<*> -> {
                // The checks use the array's runtime component type. An Array<Any> holding only
                // strings fails all three and falls to the else branch.
                when {
                    value.isArrayOf<Parcelable>() -> b.putParcelableArray(key, value as Array<Parcelable>)
                    value.isArrayOf<String>() -> b.putStringArray(key, value as Array<String>)
                    value.isArrayOf<CharSequence>() -> b.putCharSequenceArray(key, value as Array<CharSequence>)
                    else -> {
                        // An Integer[] has a Serializable component type, so it is stored whole by
                        // putSerializable; an Object[] throws.
                        val valueType = value.javaClass.componentType!!
                        if (Serializable::class.java.isAssignableFrom(valueType)) {
                            b.putSerializable(key, value as Serializable)
                        } else {
                            throw IllegalArgumentException("Illegal value array type ${valueType.canonicalName} for key \"$key\"")
                        }
                    }
                }
            }

            is Serializable -> b.putSerializable(key, value)
            is IBinder -> b.putBinder(key, value)
            is Size -> b.putSize(key, value)
            is SizeF -> b.putSizeF(key, value)
            else -> {
                val valueType = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
    return b
}
