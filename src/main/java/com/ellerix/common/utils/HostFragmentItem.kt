package com.ellerix.common.utils

import androidx.fragment.app.Fragment

/** A page whose fragment is already built; the pager gets that same instance. */
data class HostFragmentItem(
    override val tabName: String,
    val fragment: Fragment,
) : FragmentItem {
    override fun createFragment(): Fragment = fragment
}
