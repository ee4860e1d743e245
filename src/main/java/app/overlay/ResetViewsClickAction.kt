package app.overlay

import android.view.View

/**
 * 隐藏各面板并恢复按钮可点击
 */
val ResetViewsClickAction = { _: View ->
    floatingBinding().effectPanel.visibility = View.GONE
    floatingBinding().recordPanel.visibility = View.GONE
    floatingBinding().recordMenu.visibility = View.GONE
    floatingBinding().floatingButton.isClickable = true
    Unit
}
