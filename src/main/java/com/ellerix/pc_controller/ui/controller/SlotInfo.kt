/*
 * Identifies a slot either by page and index or by its index within a folder.
 */
package com.ellerix.pc_controller.ui.controller

sealed interface SlotInfo {
    data class NormalFunc(val page: Int, val index: Int) : SlotInfo
    data class Folder(val index: Int) : SlotInfo
}
