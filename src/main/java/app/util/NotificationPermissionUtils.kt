package app.util

import androidx.core.app.NotificationManagerCompat
import app.route.AppContextHolder

/** Whether the user lets the app post notifications. */
object NotificationPermissionUtils {

    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(AppContextHolder.context).areNotificationsEnabled()
}
