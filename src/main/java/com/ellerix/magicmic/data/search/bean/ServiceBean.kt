/*
 * Data holder pairing a service type string with a URL.
 */
package com.ellerix.magicmic.data.search.bean

data class ServiceBean(
    val type: String,
    val url: String
)
