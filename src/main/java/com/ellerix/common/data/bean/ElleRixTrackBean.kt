/*
 * Wraps one ElleRixTrackInfo, which may be null.
 */
package com.ellerix.common.data.bean

data class ElleRixTrackBean(val info:ElleRixTrackInfo?)
