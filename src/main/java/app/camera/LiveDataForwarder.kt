/*
 * Forwards each observed LiveData value to a HomepageFragment value sink for kind 0, or to a
 * function that takes the value for any other kind.
 */
package app.camera

import androidx.lifecycle.Observer

class LiveDataForwarder(
    @JvmField val delegate: Any,
    @JvmField val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (delegate as HomepageFragment.ValueSink).setValue(value)
            else -> {
                val handler = delegate as (Any?) -> Unit
                handler(value)
            }
        }
    }
}
