/*
 * Builds asynchronous Handlers for a Looper and creates a dispatcher on the main looper when this
 * file's top-level state is first initialized.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Any throw while building the main-looper dispatcher leaves Main_cell null.
 */
private val Main_cell: HandlerDispatcher? = runCatching {
    HandlerContext(Looper.getMainLooper().createHandler())
}.getOrNull()

fun Looper.createHandler(): Handler {
    // API 28 and later expose createAsync; older versions try the hidden three-argument
    // constructor with async set to true.
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, this) as Handler
    }
    // 隐藏构造函数 (looper, callback, async)
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        // If that constructor is missing, a plain synchronous Handler is returned instead.
        return Handler(this)
    }
    return constructor.newInstance(this, null, true)
}
