/*
 * Coroutine exception handler that only acts on API 26–27, where it passes the exception to the
 * thread pre-handler found by reflection. On every other version it does nothing.
 */
package app.handler

import android.os.Build
import ca.g0_2
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MainThreadExceptionHandler : g0_2, AbstractCoroutineContextElement(g0_2.a_2.a) {
    @Volatile
    private var _preHandler: Any? = this // this 表示尚未查找

    override fun u(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in 26..27) {
            // 仅在 API 26–27 上把异常交给线程的 pre-handler
            val preHandler: Method? = _preHandler.let { handler ->
                if (handler !== this) handler as Method? else {
                    runCatching {
                        (Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) })
                    }.getOrNull().also { _preHandler = it } // initialize
                }
            }
            (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)?.let {
                // The exception is reported against whichever thread is running this handler.
                it.uncaughtException(Thread.currentThread(), exception)
            }
        }
    }
}
