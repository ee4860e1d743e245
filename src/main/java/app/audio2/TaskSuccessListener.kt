/*
 * Passes a Play services task result unchanged to the given callback.
 */
package app.audio2

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = callback(result)
}
