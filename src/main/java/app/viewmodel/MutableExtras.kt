/*
 * Copies the initial extras' entries into its own map at construction, then allows typed put and
 * get. put overwrites an existing key, and get returns null for an absent key.
 */
package app.viewmodel

class MutableExtras @JvmOverloads constructor(
    initialExtras: CreationExtras = CreationExtras.Empty.EMPTY
) : CreationExtras() {

    init {
        data.putAll(initialExtras.data)
    }

    fun <T> put(key: Key<T>, value: T) {
        data[key] = value
    }

    operator fun <T> get(key: Key<T>): T? {
        return data[key] as? T
    }
}
