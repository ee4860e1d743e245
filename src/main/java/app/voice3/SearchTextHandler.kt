package app.voice3

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Confirm of the debug device-code prompt: stores the entered code and restarts the app
 * (SetDeviceCodeAndExit).
 */
class SearchTextHandler(private val fragment: AIVoiceFragment) : (String) -> Unit {
    override fun invoke(deviceCode: String) {
        fragment.lifecycleScope.launch {
            SetDeviceCodeAndExit(deviceCode, fragment).run()
        }
    }
}
