package com.ellerix.lib_netty.bean.message

/**
 * One frame between the phone and the PC program: the message id (a reply carries the id of the
 * request it answers) and the JSON text of the message.
 */
data class JsonMessage(val id: Int, val json: String)
