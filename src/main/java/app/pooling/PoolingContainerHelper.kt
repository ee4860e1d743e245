/*
 * Walks a view and all its descendants and tells each view's release listeners to release, using a
 * holder stored in the view's tag.
 */
package app.pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerHelper {
    val listenerHolderTag: Int = R.id.pooling_container_listener_holder_tag
    val isPoolingContainerTag: Int = R.id.is_pooling_container_tag

    @JvmStatic
    fun View.dispatchViewRelease() {
        // A view without a holder gets an empty one stored under the tag, so the loop below runs
        // zero times for it.
        allViews.forEach { view ->
            val holder =
                view.getTag(listenerHolderTag) as ListenerHolder?
                    ?: ListenerHolder().also {
                        view.setTag(
                            listenerHolderTag,
                            it
                        )
                    }
            // Release from the last registered listener to the first
            for (index in holder.listeners.lastIndex downTo 0) {
                holder.listeners[index].release()
            }
        }
    }
}
