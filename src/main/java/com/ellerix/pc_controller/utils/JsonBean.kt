package com.ellerix.pc_controller.utils

/**
 * Envelope of every JSON message: the message type and its data.
 */
data class JsonBean(val type: Int, val data: Any)
