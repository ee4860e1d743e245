/*
 * Styles a ViewSettings banner for the recording-permission prompt, filling in the icon, title,
 * colours, corner radius and top margin from the activity's resources. As a function object, it
 * can be passed wherever a (ViewSettings) -> Unit is expected.
 */
package com.ellerix.lib_recorder

import android.graphics.Color
import android.util.Size
import androidx.core.content.ContextCompat
import app.ui.banner.ViewSettings
import com.ellerix.common.R as CommonR

internal class PermissionRequestConfigurer(
    private val activity: RecordingActivity
) : (ViewSettings) -> Unit {

    override fun invoke(settings: ViewSettings) {
        settings.smallIcon = ContextCompat.getDrawable(activity, R.drawable.ic_notification_warn)

        // The icon is square, with both sides taken from the same dp_16 dimension in whole pixels.
        settings.smallIconSize = Size(
            activity.resources.getDimensionPixelOffset(CommonR.dimen.dp_16),
            activity.resources.getDimensionPixelOffset(CommonR.dimen.dp_16)
        )

        settings.titleText = activity.getString(R.string.record_permission_request_desc)
        settings.titleTextColor = ContextCompat.getColor(activity, CommonR.color.white)

        // The corner radius keeps the float from getDimension, while the sizes and the margin use
        // integer pixel offsets.
        settings.backgroundCornerRadius = activity.resources.getDimension(CommonR.dimen.dp_6)
        settings.backgroundColor = Color.parseColor("#7753F0")
        settings.marginTop = activity.resources.getDimensionPixelOffset(CommonR.dimen.dp_50)
    }
}
