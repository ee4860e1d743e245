/*
 * Downloads the pending searched sound effect after a login check. With at most one category, it
 * downloads straight into that category. If the list is empty, it uses the name of the default
 * custom category instead. With more categories, it opens a picker dialog whose confirm button
 * downloads into the chosen category and then dismisses the dialog.
 */
package com.ellerix.magicmic.ui.soundboard

import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.ui.login.LoginActivity
import soundboard.ui.SoundEffectPickerDialog
import app.ui.banner.CategoryClickListener

class SoundEffectSearchCoroutine(private val activity: SoundEffectSearchActivity) {
    suspend operator fun invoke() {

        if (!UserManager.isUserLogin()) {
            LoginActivity.Launcher.start(activity, "Soundboard", true)
            return
        }

        val viewModel = activity.viewModel
        // Stops here if there is no pending value or it carries no sound effect.
        val effect = viewModel.pendingSoundFlow.value?.soundEffect ?: return
        val list = viewModel.soundboardFlow.value.second

        if (list.size <= 1) {
            viewModel.downloadSoundEffect(
                soundEffectId = effect.id.toString(),
                categoryName = list.firstOrNull()?.name
                    ?: SoundEffectCategoryBean.CREATOR.generateDefaultCustomBean().name,
            )
        } else {
            SoundEffectPickerDialog(activity).apply {
                val onConfirm: SoundEffectPickerDialog.(SoundEffectCategoryBean) -> Unit = { category ->
                    activity.viewModel.downloadSoundEffect(effect.id.toString(), category.name)
                    dismiss()
                }
                binding.confirmButton.setOnClickListener(CategoryClickListener(2, this, onConfirm))

                // The dialog's categories are read again from the flow at this point, not taken
                // from the earlier snapshot in list.
                categories = viewModel.soundboardFlow.value.second
            }.show()
        }
    }
}
