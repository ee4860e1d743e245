/*
 * Supplies no migrations: every Context yields an empty list, and instance is one shared factory.
 */
package datastore

import android.content.Context

class EmptyMigrationsFactory :
    (Context) -> List<s1.d_2<v1.e_2>> {
    override fun invoke(p1: Context): List<s1.d_2<v1.e_2>> = emptyList()

    companion object {
        val instance = EmptyMigrationsFactory()
    }
}
