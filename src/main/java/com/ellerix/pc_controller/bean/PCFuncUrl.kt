/*
 * Wraps a url for f_2; the cache key is the url plus the hash when the hash is not blank.
 */
package com.ellerix.pc_controller.bean

import v1.f_2

class PCFuncUrl(
    val url: String,
    private val hash: String,
) : f_2(url) {
    override fun getCacheKey(): String {
        return if (hash.isBlank()) {
            url
        } else {
            "$url&hash=$hash"
        }
    }
}
