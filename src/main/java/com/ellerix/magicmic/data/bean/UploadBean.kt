/*
 * Data holder carrying a single location string.
 */
package com.ellerix.magicmic.data.bean

data class UploadBean(val location: String)
