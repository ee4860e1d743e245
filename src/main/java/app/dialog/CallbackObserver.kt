/*
 * Adapts a plain lambda into a LiveData Observer, passing each changed value straight to it.
 */
package app.dialog

import androidx.lifecycle.Observer

class CallbackObserver(private val callback: (state: Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback(value)
    }
}
