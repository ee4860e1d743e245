/*
 * A dialog button that finishes the recording activity and then dismisses the dialog.
 */
package app.recorder

import android.content.DialogInterface
import com.ellerix.lib_recorder.RecordingActivity

class FinishOnClickListener(val activity: RecordingActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        activity.finish()
        dialogInterface.dismiss()
    }
}
