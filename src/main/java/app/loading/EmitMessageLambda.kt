/*
 * Callable wrapper that suspends while emitting its message on the hub's events.
 */
package app.loading

class EmitMessageLambda(private val holder: EventHub, val message: String) {
    suspend operator fun invoke() {
        holder.events.emit(message)
    }
}
