package com.ellerix.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** ViewPager2 adapter over a fixed list of pages; getItem gives a page's title for its tab. */
class SimpleFragmentVpAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val items: List<FragmentItem>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    fun getItem(position: Int): FragmentItem = items[position]

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = items[position].createFragment()
}
