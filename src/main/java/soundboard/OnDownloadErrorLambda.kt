/*
 * Hides the view model's loading helper on a download error, ignoring the throwable.
 */
package soundboard

class OnDownloadErrorLambda(private val viewModel: SoundboardViewModel) :
    (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        viewModel.loadingHelper.hide()
    }
}
