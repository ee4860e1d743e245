package com.ellerix.magicmic.ui.activity

import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import com.ellerix.common.utils.FileUtil
import com.ellerix.common.utils.setImg

/**
 * Copies the picked image into cache and shows it in the preview; the loading dialog is shown
 * while the copy runs.
 */
suspend fun copyPickedImage(activity: FeedBackActivity, result: ActivityResult?) {
    activity.showLoading(false)
    result?.data?.data.let { request ->
        activity.imagePath =
            FileUtil.copyUriFileToCache(activity, request)
        activity.hideLoading()
        val path = activity.imagePath
        // The preview and start icon change only when the copy produced a non-empty path.
        if (!path.isNullOrEmpty()) {
            activity.vb.endIcon.setImg(path)
            activity.vb.startIcon.isVisible = true
            // Removes the picker listener so tapping the preview no longer reopens the gallery.
            activity.vb.endIcon.setOnClickListener(null)
        }
    }
}
