/*
 * Hides the view model's loading helper when a fetch fails; the throwable goes unused.
 */
package soundboard

class OnFetchErrorLambda(private val viewModel: SoundboardViewModel) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        viewModel.loadingHelper.hide()
    }
}
