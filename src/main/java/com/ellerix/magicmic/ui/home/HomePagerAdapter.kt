/*
 * Supplies the home ViewPager2 with one fragment per entry of NewMainActivity.pageList, creating
 * each from that entry's fragmentClass.
 */
package com.ellerix.magicmic.ui.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(activity: NewMainActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = NewMainActivity.pageList.size

    override fun createFragment(position: Int): Fragment = NewMainActivity.pageList[position].fragmentClass.newInstance()
}
