/*
 * Measures audio duration in milliseconds by preparing a throwaway MediaPlayer on a Uri or a file
 * path, then releasing it.
 */
package com.ellerix.common.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

object MediaUtil {
    /**
     * Gives 0 for a null uri, but null when setting or preparing the source throws.
     */
    fun getDur(context: Context, uri: Uri?): Int? {
        if (uri == null) return 0
        var duration : Int? = null
        var mMediaPlayer = MediaPlayer()
        try {
            mMediaPlayer.setDataSource(context, uri)
            mMediaPlayer.prepare()
            duration = mMediaPlayer.duration
        }catch (e: Exception){
        }
        mMediaPlayer.release()
        return duration
    }

    /**
     * Null, empty or unreadable paths all yield 0; finally releases the player on both the success
     * and failure paths.
     */
    fun getDur(path: String?): Int {
        if(path == null || path.isEmpty()){
            return 0
        }

        var mMediaPlayer = MediaPlayer()
        try {
            mMediaPlayer.setDataSource(path)
            mMediaPlayer.prepare()
            return mMediaPlayer.duration
        }catch (e: Exception){
            return 0
        }finally {
            mMediaPlayer.release()
        }
    }

}
