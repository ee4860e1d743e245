/*
 * Events the controller screen can emit: a folder closed, a function added to a page slot or
 * folder index, a folder changed, a connect result code, a reset, and a disconnection.
 */
package com.ellerix.pc_controller.ui.controller

import com.ellerix.pc_controller.bean.IFunc

sealed interface ControllerEvent {
    object FolderClosedEvent : ControllerEvent
    data class FuncAdded(val page: Int, val slotIndex: Int, val func: IFunc) : ControllerEvent
    data class FolderFuncAdded(val index: Int, val func: IFunc) : ControllerEvent
    data class FolderModified(val slotInfo: SlotInfo) : ControllerEvent
    data class ConnectResult(val resCode: Int) : ControllerEvent

    object ResetEvent : ControllerEvent

    object DisconnectedEvent : ControllerEvent
}
