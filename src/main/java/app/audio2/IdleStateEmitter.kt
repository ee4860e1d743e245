package app.audio2

/**
 * Posts the Sentinel event to AppConstants.eventFlow; the emit may suspend the caller.
 */
internal suspend fun emitIdleState() {
    AppConstants.eventFlow.emit(AppConstants.Sentinel.SentinelImpl)
}
