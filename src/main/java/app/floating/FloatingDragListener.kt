/*
 * Shifts the service's floating window by each drag offset and reapplies the layout through its
 * window manager.
 */
package app.floating

import com.ellerix.magicmic.service.FloatingViewService

class FloatingDragListener(private val service: FloatingViewService) : (Float, Float) -> Unit {
    override fun invoke(offsetX: Float, offsetY: Float) {
        val layoutParams = service.layoutParam
        // toInt truncates, so offsets under one pixel are dropped.
        layoutParams.x += offsetX.toInt()
        layoutParams.y += offsetY.toInt()
        service.windowManager.updateViewLayout(service.binding.getRoot(), layoutParams)
    }
}
