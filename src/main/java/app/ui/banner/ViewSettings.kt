/*
 * Holds the content and styling that NotificationBannerDialog reads in show(); blank texts and
 * null icons hide their views, and sizes, margin and radius are passed to the views as given.
 */
package app.ui.banner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Size

data class ViewSettings(
    var titleText: CharSequence = "",
    val contentText: CharSequence = "",
    var smallIcon: Drawable? = null,
    val bigIcon: Drawable? = null,
    var smallIconSize: Size? = null,
    var titleTextColor: Int = Color.BLACK,
    val contentTextColor: Int = Color.BLACK,
    val titleTextSize: Float = 13f,
    val contentTextSize: Float = 13f,
    var backgroundColor: Int = Color.WHITE,
    var backgroundCornerRadius: Float = 0f,
    var marginTop: Int = 0,
)
