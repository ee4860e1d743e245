/*
 * Gives a download URL and a save path relative to some base location.
 */
package com.ellerix.common.utils

interface Downloadable {
    val downloadUrl: String
    val relativeSavePath: String
}
