/*
 * Keeps a category strip in step with a pager: when a page is selected, the item at that position
 * is marked selected and any other selected item is cleared. The rebuilt list is then submitted to
 * the adapter. The strip scrolls only when the target item is not fully on screen.
 */
package com.ellerix.magicmic.ui.soundboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

class SearchPageChangeCallback(private val adapter: SoundEffectSearchActivity.SoundEffectAdapter) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val originalData = adapter.currentList
        if (originalData.isEmpty()) return
        // Only items whose selection flag changes are copied; all others are kept as the same
        // objects.
        val newData = originalData.mapIndexed { index, item ->
            when  {
                index == position -> item.copy(isSelected = true)
                item.isSelected -> item.copy(isSelected = false)
                else -> item
            }
        }
        adapter.submitList(newData)
        if (adapter.itemCount > position) {
            val binding = adapter.recyclerView ?: return
            val layoutManager = binding.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                // A row that is only partly visible also counts as off screen, so it is scrolled
                // into full view.
                if (position < it.findFirstCompletelyVisibleItemPosition()
                    || position > it.findLastCompletelyVisibleItemPosition()
                ) {
                    binding.smoothScrollToPosition(position)
                }
            }
        }
    }
}
