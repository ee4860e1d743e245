package com.ellerix.common.utils

import androidx.annotation.IntDef

/** Where an icon path points (PathExt.getIcon): 0 drawable flag, 1 assets file, 2 url. */
@IntDef(0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class IconPathType
