/*
 * Sends the Sentinel event on AppConstants.eventFlow; callers must run it inside a coroutine.
 */
package app.audio2

internal suspend fun emitErrorState() {
    AppConstants.eventFlow.emit(AppConstants.Sentinel.SentinelImpl)
}
