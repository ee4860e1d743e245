/*
 * Click callback that calls onRefresh on the owner's listener, if set.
 */
package app.voice3

import android.view.View

internal class DismissOnClickLambda(
    private val owner: VoiceListAdapter2,
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        owner.listener?.onRefresh()
    }
}
