package com.ellerix.common.utils

import androidx.fragment.app.Fragment

/** A page of a tabbed pager: its tab title and how its fragment is made. */
interface FragmentItem {
    val tabName: String

    fun createFragment(): Fragment
}
