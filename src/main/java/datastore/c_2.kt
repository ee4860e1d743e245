/*
 * Property delegate that creates one v1.b_2 on first read. It calls v1.d_2.a with the migrations,
 * the scope and a DataStoreFileProducer named after name, then returns the cached value on every
 * later read.
 */
package datastore

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class c_2(
    val name: String,
    val produceMigrations: (Context) -> List<s1.d_2<v1.e_2>>,
    val scope: ca.j0_2
) : ReadOnlyProperty<Context, v1.b_2> {

    @Volatile
    private var cachedDataStore: v1.b_2? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): v1.b_2 {
        return cachedDataStore ?: synchronized(lock) {
            // Checked again inside the lock so that two threads racing past the volatile read
            // create the value only once.
            if (cachedDataStore == null) {
                val applicationContext = thisRef.applicationContext
                cachedDataStore = v1.d_2.a(
                    produceMigrations(applicationContext),
                    scope,
                    DataStoreFileProducer(applicationContext, this)
                )
            }
            return cachedDataStore!!
        }
    }
}
