/*
 * Implements ThrowableHandler by throwing the given WrappedError instead of returning a value.
 */
package app.failure

import app.error.ThrowableHandler
import app.error.WrappedError

class ErrorRethrower<T> : ThrowableHandler<T> {
    override fun handle(error: WrappedError): T {
        throw error
    }
}
