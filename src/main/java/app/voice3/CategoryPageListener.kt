/*
 * Keeps a category strip in step with a ViewPager2: when a page is selected, the adapter's list is
 * resubmitted with only that index marked selected, and the strip smooth-scrolls to it if that
 * item is not fully visible.
 */
package app.voice3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

class CategoryPageListener(
    private val holder: AIVoiceFragment.VoiceCategoryAdapter,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Only the selected index and any previously selected item are copied; all other items are
        // reused unchanged.
        holder.submitList(holder.currentList.mapIndexed { index, voiceCategoryUIBean ->
            when (index) {
                position -> voiceCategoryUIBean.copy(isSelected = true)
                else -> if (voiceCategoryUIBean.isSelected) voiceCategoryUIBean.copy(isSelected = false) else voiceCategoryUIBean
            }
        })
        if (holder.itemCount > position) {
            (holder.recyclerView?.layoutManager as? LinearLayoutManager)?.also {
                if (position < it.findFirstCompletelyVisibleItemPosition() || position > it.findLastCompletelyVisibleItemPosition()) {
                    holder.recyclerView?.smoothScrollToPosition(position)
                }
            }
        }
    }
}
