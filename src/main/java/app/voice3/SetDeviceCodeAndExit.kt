/*
 * Saves a new device code, logs the client out, shows a centered short toast and kills the app's
 * own process two seconds later.
 */
package app.voice3

import android.os.Process
import android.view.Gravity
import android.widget.Toast
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import kotlinx.coroutines.delay

class SetDeviceCodeAndExit(private val deviceCode: String, private val fragment: AIVoiceFragment) {

    suspend fun run() {
        SpUtils.Config.deviceCode = deviceCode
        UserManager.client.logout()
        Toast.makeText(
            fragment.requireContext(),
            "程序将在两秒后退出", Toast.LENGTH_SHORT
        ).apply {
            setGravity(Gravity.CENTER,0,0)
            show()
        }
        // The pause gives the toast time to appear before the process ends.
        delay(2_000)
        Process.killProcess(Process.myPid())
    }
}
