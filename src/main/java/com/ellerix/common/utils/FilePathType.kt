package com.ellerix.common.utils

import androidx.annotation.IntDef

/** Where an audio path points (Voice.getAudioFile): 1 assets, 10 file path, 11 file name under PathExt. */
@IntDef(1, 10, 11)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class FilePathType
