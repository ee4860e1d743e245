/*
 * Holds one special icon's id, hash and data string.
 */
package com.ellerix.pc_controller.bean

data class SpecialIconResponse(val id: String, val hash: String, val data: String)
