/*
 * Builds a new fragment of clz through its no-argument constructor on each call, attaching the
 * stored arguments Bundle.
 */
package com.ellerix.common.utils

import android.os.Bundle
import androidx.fragment.app.Fragment

data class ClzFragmentItem(
    override val tabName: String,
    val clz: Class<out Fragment>,
    val arguments: Bundle,
): FragmentItem {

    override fun createFragment(): Fragment {
        return clz.newInstance().also {
            it.arguments = arguments
        }
    }
}
