package com.ellerix.lib_recorder

import android.graphics.Color
import android.util.Size
import androidx.core.content.ContextCompat
import app.ui.banner.ViewSettings
import com.ellerix.common.R as CommonR

/**
 * Styles the permission-request banner with a warning icon, a white title and a rounded purple
 * background.
 */
internal class PermissionRequestConfigurer(
    private val activity: RecordingActivity
) : (ViewSettings) -> Unit {

    override fun invoke(p1: ViewSettings) {
        p1.smallIcon = ContextCompat.getDrawable(activity, R.drawable.ic_notification_warn)

        // Width and height are both 16dp, truncated to whole pixels.
        p1.smallIconSize = Size(
            activity.resources.getDimensionPixelOffset(CommonR.dimen.dp_16),
            activity.resources.getDimensionPixelOffset(CommonR.dimen.dp_16)
        )

        p1.titleText = activity.getString(R.string.record_permission_request_desc)
        p1.titleTextColor = ContextCompat.getColor(activity, CommonR.color.white)

        // getDimension keeps fractional pixels for the corner radius.
        p1.backgroundCornerRadius = activity.resources.getDimension(CommonR.dimen.dp_6)
        p1.backgroundColor = Color.parseColor("#7753F0")
        p1.marginTop = activity.resources.getDimensionPixelOffset(CommonR.dimen.dp_50)
    }
}
