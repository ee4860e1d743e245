/*
 * Supplies one page fragment per voice category to a ViewPager2. A customized category opens an
 * import page and every other category opens a normal voice page. Both kinds get the category bean
 * in their arguments under "category".
 */
package app.voice3

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class VoiceCategoryPagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Setting this list notifies nothing, so the caller must refresh the adapter afterwards.
     */
    var categories: List<VoiceCategoryUIBean>? = null
    override fun createFragment(position: Int): Fragment {
        // A null list or bean gives a null category, which falls to NormalVoiceFragment with a
        // null argument.
        val category = categories?.get(position)?.bean
        return if (category != null && category.customized) {
            VoiceImportFragment().apply {
                arguments = Bundle().apply { putParcelable("category", category) }
            }
        } else {
            NormalVoiceFragment().apply {
                arguments = Bundle().apply { putParcelable("category", category) }
            }
        }
    }

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

}
