/*
 * Supplies one soundboard fragment per category for a pager. Both the page count and each page's
 * category are read from the view model flow when they are called.
 */
package com.ellerix.magicmic.ui.soundboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import soundboard.SoundboardFragment
import androidx.core.os.bundleOf

class SoundEffectSearchPagerAdapter(
    private val activity: SoundEffectSearchActivity,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        // getOrNull puts a null category into the bundle, instead of throwing, when position is
        // past the current list.
        val category =
            activity.viewModel.soundboardFlow.value.first.getOrNull(position)

        return SoundboardFragment().apply {
            arguments = bundleOf("EXTRA_CATEGORY_BEAN" to category)
        }
    }

    override fun getItemCount(): Int {
        return activity.viewModel.soundboardFlow.value.first.size
    }
}
