/*
 * Named entry with icon, audio path and mutable state starting at 0.
 */
package app.voice4

import com.ellerix.common.utils.FuncIcon

data class BGMItem(val name: String, val icon:FuncIcon, val audioPath:String, var state: Int = 0)
