/*
 * Returns the soundboard fragment's host activity on each call, via requireActivity.
 */
package app.voice3

import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: SoundboardFragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
