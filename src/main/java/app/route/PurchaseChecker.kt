/*
 * Declares the navigation and setup hooks that the recording and voice screens call without
 * knowing the screens behind them; each call runs on whichever implementation is held.
 */
package app.route

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.lib_recorder.RecordingActivity

/**
 * The navigation the voice screens ask for (held in RouteHolder.route, filled by
 * app.voice.VoiceNavigator).
 */
interface PurchaseChecker {
    /**
     * voiceId may be null, and the voice edit hook takes the same arguments.
     */
    fun openVideoEdit(activity: RecordingActivity, filePath: String, voiceId: String?)

    fun openVoiceEdit(activity: RecordingActivity, filePath: String, voiceId: String?)

    fun openPurchase(fragment: FragmentActivity)

    fun showVoiceDialog(fm: FragmentManager)

    fun openRecording(context: Context, voiceList: List<NewVoiceBean>, voice: NewVoiceBean?)

    fun initAudioEngine(context: Context)
}
