/*
 * Loads the SoundTouch native library when the object is first used, then exposes one native
 * processing call.
 */
package com.ellerix.audiodsp

object SoundDsp {
    init {
        System.loadLibrary("SoundTouch")
    }


    external fun process(
        sourceWavPath: String,
        targetWavPath: String,
        frameSize: Int,
        dnoise: Int,
        pitch: Float,
        voiceRate: Float
    ): Int

}
