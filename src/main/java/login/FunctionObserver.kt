/*
 * Lets any (Any?) -> Unit lambda be registered wherever a LiveData Observer is required.
 */
package login

import androidx.lifecycle.Observer

/* 将收到的数据转交给传入的函数 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
