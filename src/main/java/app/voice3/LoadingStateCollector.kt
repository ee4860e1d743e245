package app.voice3

class LoadingStateCollector(private val fragment: SoundboardFragment) {
    /**
     * Each emission either calls showLoading(false) or hideLoading, with no
     * debouncing.
     */
    suspend fun handle(visible: Boolean) {
        if (visible) {
            fragment.showLoading(false)
        } else {
            fragment.hideLoading()
        }
    }
}
