package com.ellerix.common.utils

/**
 * A download item that shows its download state (AudioDownloadManager sets it as the task moves
 * on: 2 downloading, 3 queued, 4 failed, 0 done).
 */
interface StateDownloadable : Downloadable {
    suspend fun setState(newState: Int)
}
