/*
 * Voice and sound-effect libraries grouped by category, plus the action library.
 */
package com.ellerix.pc_controller.bean

data class TotalFuncBean(val voiceLib: FuncLib, val soundEffectLib: FuncLib, val actionLib: FuncLibrary<ActionFuncItem>)
