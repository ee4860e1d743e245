/*
 * Moves the floating window by an offset, then applies the shared layout params again.
 */
package app.overlay

/**
 * 移动操作
 */
val FloatingWindowMoveAction = { offsetX: Float, offsetY: Float ->
    layoutParamsLazy.value.run {
        // toInt truncates, so an offset of 2.7 moves by 2.
        x += offsetX.toInt()
        y += offsetY.toInt()
    }
    windowManagerLazy.value.apply {
        updateViewLayout(floatingBinding().root, layoutParamsLazy.value)
    }
    Unit
}
