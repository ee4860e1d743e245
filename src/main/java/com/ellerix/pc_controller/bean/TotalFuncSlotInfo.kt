/*
 * Links an account string to its list of QuavaTroInfo pages.
 */
package com.ellerix.pc_controller.bean

data class TotalFuncSlotInfo(val account: String, val pages: List<QuavaTroInfo>)
