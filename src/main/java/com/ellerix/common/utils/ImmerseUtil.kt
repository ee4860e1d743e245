package com.ellerix.common.utils

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Draws a window behind transparent system bars and sets the bars' icon tone. */
object ImmerseUtil {

    fun transparentStatusBar(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun transparentNavigationBar(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT
    }

    /** light = true gives dark icons for a light status bar. */
    fun applyStatusBarIsLight(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    fun applyNavBarIsLight(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = light
    }
}
