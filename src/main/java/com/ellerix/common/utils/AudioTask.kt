/*
 * Wraps one Downloadable item as a unit of work.
 */
package com.ellerix.common.utils

data class AudioTask<T: Downloadable>(val downloadable: T)
