/*
 * A base key-value holder whose typed keys map to values, kept in insertion order. Empty.EMPTY is
 * a shared instance that starts with no entries.
 */
package app.viewmodel

/**
 * 键值容器的基类。
 */
abstract class CreationExtras {

    interface Key<T>

    /** 所有扩展属性统一存入此 map。 */
    val data: LinkedHashMap<Key<*>, Any?> = LinkedHashMap()

    /** 空的占位实现，用作 MutableExtras 构造参数的默认值。 */
    class Empty : CreationExtras() {
        companion object {
            @JvmField
            val EMPTY = Empty()
        }
    }
}
