package com.ellerix.pc_controller.bean

/**
 * What the PC answers to a click: the state changes it made, or an error.
 */
sealed class FuncClickResponse
