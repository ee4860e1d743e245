/*
 * Makes Glide's cache key include the hash, so one URL with different hashes caches separately.
 */
package com.ellerix.common.utils

import com.bumptech.glide.load.model.GlideUrl

class PCFuncUrl(val url: String, private val hash: String) : GlideUrl(url) {

    override fun getCacheKey(): String {
        if (hash.isBlank())
            return url
        return "$url&hash=$hash"
    }
}
