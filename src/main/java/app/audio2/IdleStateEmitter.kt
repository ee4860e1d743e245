package app.audio2

/**
 * Posts the Sentinel event to VersionCheckUtils.eventFlow; the emit may suspend the caller.
 */
internal suspend fun emitIdleState() {
    VersionCheckUtils.eventFlow.emit(VersionCheckUtils.Event.Sentinel)
}
