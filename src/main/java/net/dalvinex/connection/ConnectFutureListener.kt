/*
 * Resumes a coroutine with the Netty future's isSuccess when it completes, so failure arrives as
 * false rather than an exception; a continuation may resume only once.
 */
package net.dalvinex.connection

import io.netty.util.concurrent.Future
import io.netty.util.concurrent.GenericFutureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ConnectFutureListener<F : Future<*>>(val continuation: Continuation<Boolean>) : GenericFutureListener<F> {
    override fun operationComplete(future: F) {
        continuation.resume(future.isSuccess)
    }
}
