/*
 * Feeds every touch on the attached view to the holder's row root and returns whether the root
 * consumed it.
 */
package app.ui.adapter

import android.view.MotionEvent
import android.view.View

internal class TouchForwardListener(val holder: SkuListAdapter.SkuViewHolder):View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return holder.binding.root.onTouchEvent(event)
    }
}
