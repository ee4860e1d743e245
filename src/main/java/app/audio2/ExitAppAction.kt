/*
 * Ends the app process immediately when invoked, for example from a dialog's confirm button.
 */
package app.audio2

import android.os.Process
import app.ui.banner.CommonDialog

/** Exits the app process. */
internal object ExitAppAction : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        Process.killProcess(Process.myPid())
    }
}
