package app.base

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * Shows message as a short toast in the middle of the screen (BaseActivity.showMessage posts it
 * to the UI thread). This is the program's branch (kind 8) of app.camera.DispatchRunnable, whose
 * other branches are camera library code.
 */
class CenterMessageRunnable(private val activity: BaseActivity<*>, private val message: String?) : Runnable {
    override fun run() {
        val context: Context = activity
        // The application context keeps the toast from holding the activity.
        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
