/*
 * Opens PcGuideActivity with no extras, taps the toolbar's left image, whose id comes from the
 * common module's R, and expects the screen to finish.
 */
package com.ellerix.magicmic.ui.activity

import android.view.View
import com.ellerix.common.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PcGuideActivityTest {

    @Test
    fun theGuideShowsAndItsBackArrowClosesIt() {
        val guide = Robolectric.buildActivity(PcGuideActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.iv_left_img).performClick()
        assertTrue(guide.isFinishing)
    }
}
