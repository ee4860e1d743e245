/*
 * Stateless singleton that carries out PurchaseChecker requests, mostly by starting activities
 * with extras or showing dialogs. The voice list and current voice go to the recording screen, and
 * the file path and optional voice id go to the edit screens.
 */
package app.voice

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.route.PurchaseChecker
import app.voice3.VoicePickerDialog
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.lib_player.VideoEditActivity
import com.ellerix.lib_player.VoiceEdit2Activity
import com.ellerix.lib_recorder.RecordingActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import soundboard.ui.ReviewDialog

object VoiceNavigator : PurchaseChecker {
    override fun openVideoEdit(activity: RecordingActivity, filePath: String, voiceId: String?) {
        // voiceId may be null and is then stored as a null extra.
        val intent = Intent(activity, VideoEditActivity::class.java)
            .putExtra("EXTRA_IN_VOICE_ID", voiceId)
            .putExtra("EXTRA_IN_VIDEO_PATH", filePath)
        activity.startActivity(intent)
    }

    override fun openVoiceEdit(activity: RecordingActivity, filePath: String, voiceId: String?) {
        // Passes 0 as the third argument to the starter.
        VoiceEdit2Activity.starter.start(activity, filePath, 0, voiceId)
    }

    override fun openPurchase(fragment: FragmentActivity) {
        PurchaseActivity.start(fragment)
    }

    override fun showVoiceDialog(fm: FragmentManager) {
        // A new dialog instance is created on every call.
        VoicePickerDialog().show(fm)
    }

    override fun openRecording(context: Context, voiceList: List<NewVoiceBean>, voice: NewVoiceBean?) {
        context.startActivity(
            Intent(context, RecordingActivity::class.java).apply {
                // The list is copied into an ArrayList, which is Serializable and so fits a
                // putExtra overload; the List type alone has none.
                putExtra("EXTRA_IN_VOICE_BEAN_LIST", ArrayList(voiceList))
                // voice may be null.
                putExtra("EXTRA_IN_CURRENT_VOICE_BEAN", voice)
            }
        )
    }

    /**
     * Only asks ReviewDialog to show when the app is not yet rated; nothing else is set up here.
     */
    override fun initAudioEngine(context: Context) {
        // check review
        ReviewDialog.showIfNotRated(context)
    }
}
