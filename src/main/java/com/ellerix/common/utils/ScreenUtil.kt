package com.ellerix.common.utils

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Sizes of the screen and of the system bars. */
object ScreenUtil {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Heights of the status bar and the navigation bar of the window that holds view, whether the
     * bars are shown or not; 0 and 0 while the view is not attached.
     */
    fun getAbsStatusAndNavHeight(view: View): Pair<Int, Int> {
        val insets = ViewCompat.getRootWindowInsets(view) ?: return 0 to 0
        val status = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        val nav = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
        return status to nav
    }

    fun getAbsStatusBarHeight(view: View): Int = getAbsStatusAndNavHeight(view).first
}
