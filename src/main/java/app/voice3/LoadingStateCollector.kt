package app.voice3

class LoadingStateCollector(private val fragment: SoundboardFragment) {
    /**
     * Each emission either calls setBlockingLoading(false) or hideBlockingLoading, with no
     * debouncing.
     */
    suspend fun handle(visible: Boolean) {
        if (visible) {
            fragment.setBlockingLoading(false)
        } else {
            fragment.hideBlockingLoading()
        }
    }
}
