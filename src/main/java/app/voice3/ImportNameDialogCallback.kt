package app.voice3

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import soundboard.ui.NameInputDialog

/**
 * Save button of the name dialog of an imported audio: closes the dialog and stores the audio as a
 * custom voice under the entered name.
 */
class ImportNameDialogCallback(
    private val fragment: VoiceImportFragment,
    private val audioFile: File,
) : (NameInputDialog, String) -> Unit {
    override fun invoke(dialog: NameInputDialog, name: String) {
        dialog.dismiss()
        val viewModel = fragment.importViewModel
        viewModel.viewModelScope.launch {
            CreateCustomVoiceCoroutine(audioFile, viewModel, name).run()
        }
    }
}
