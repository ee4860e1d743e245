/*
 * Wraps one named SharedPreferences file with typed reads and writes. Reads dispatch on a value's
 * class to the matching SharedPreferences getter. Writes go through a new editor and a putValue
 * extension, then finish with apply or commit. KvDelegate lets a subclass declare properties
 * backed by keys, reading through sp and writing through putValueSync.
 */
package com.ellerix.common.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SpWrapper(context: Context, name: String, mode: Int = Context.MODE_PRIVATE) {

    val sp: SharedPreferences = context.getSharedPreferences(name, mode)
    /**
     * Each access calls sp.edit() and so yields a new Editor, so changes staged on one Editor are
     * not seen by another.
     */
    private val editor
        get() = sp.edit()

    fun edit(block: SharedPreferences.Editor.() -> Unit) {
        editor.apply(block)
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> getValue(key: String, defaultValue: T): T {
        // T is reified, so the branch is picked from the caller's type; for example getValue("n",
        // 0) resolves T to Int and calls getInt. Any other class throws.
        return when (T::class) {
            Boolean::class -> sp.getBoolean(key, defaultValue as Boolean) as T
            Int::class -> sp.getInt(key, defaultValue as Int) as T
            String::class -> sp.getString(key, defaultValue as String?) as T
            Float::class -> sp.getFloat(key, defaultValue as Float) as T
            Long::class -> sp.getLong(key, defaultValue as Long) as T
            Set::class -> sp.getStringSet(key, defaultValue as Set<String>?) as T
            else -> throw IllegalArgumentException("Unsupported type: ${T::class.simpleName}")
        }
    }


    /**
     * apply updates the in-memory values at once and writes to disk in the background, returning
     * nothing.
     */
    fun <T> putValueAsync(key: String, value: T) {
        editor.putValue(key, value).apply()
    }

    /**
     * commit writes on the calling thread and returns whether the write succeeded.
     */
    fun <T> putValueSync(key: String, value: T): Boolean {
        return editor.putValue(key, value).commit()
    }



    class KvDelegate<T>(val key: String, val defaultValue: T) :
        ReadWriteProperty<SpWrapper, T> {

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: SpWrapper, property: KProperty<*>): T {
            return with(thisRef.sp) {
                // Dispatches on the property's declared type rather than T, so a String? property
                // still takes the String branch.
                when (property.returnType.classifier) {
                    Int::class -> {
                        getInt(key, defaultValue as Int)
                    }

                    Boolean::class -> {
                        getBoolean(key, defaultValue as Boolean)
                    }

                    Long::class -> {
                        getLong(key, defaultValue as Long)
                    }

                    Float::class -> {
                        getFloat(key, defaultValue as Float)
                    }

                    String::class -> {
                        getString(key, defaultValue as String?)
                    }

                    Set::class -> {
                        getStringSet(key, defaultValue as Set<String>?)
                    }

                    else -> {
                        throw IllegalArgumentException("Unsupported type: ${property.returnType.classifier}")
                    }
                } as T
            }
        }

        override fun setValue(thisRef: SpWrapper, property: KProperty<*>, value: T) {
            // Every assignment writes synchronously and blocks the caller until commit returns.
            thisRef.putValueSync(key, value)
        }
    }

}
