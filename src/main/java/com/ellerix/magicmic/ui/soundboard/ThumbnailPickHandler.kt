/*
 * Handles a picked file: it shows the loading dialog and copies the result's uri into the cache
 * through FileUtil. When a path comes back, it becomes both thumbnailPath and the selected
 * effect's avatar. A null result still reaches the copy, with a null uri.
 */
package com.ellerix.magicmic.ui.soundboard

import androidx.activity.result.ActivityResult
import com.ellerix.common.utils.FileUtil
import app.analytics.MixpanelHelper
import kotlinx.coroutines.flow.update

class ThumbnailPickHandler(
    private val activity: SoundEffectEditActivity,
    private val result: ActivityResult?
){
    suspend fun run() {
        activity.dialogHelper.show(activity)

        val uri = result?.data?.data
        val path = FileUtil.copyUriFileToCache(activity, uri)

        if (path != null) {
            MixpanelHelper.trackEventByName("SoundboardSoundThumbnail")

            activity.viewModel.apply {
                thumbnailPath = path
                selectedEffect.update { it?.copy(avatarUrl = path) }
            }
        }

        // The loading dialog closes whether or not the copy succeeded
        activity.dialogHelper.dialog?.dismiss()
    }
}
