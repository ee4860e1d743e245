/*
 * A password field with an eye icon on the right that toggles between masked and visible text when
 * tapped. setPasswordVisible sets input type and icon together, and updateCompoundDrawable derives
 * the icon from the current type. onTouchEvent reports each toggle through onStateChange.
 */
package com.ellerix.magicmic.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.ellerix.magicmic.R

@SuppressLint("UseCompatLoadingForDrawables")
class PwdEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatEditText(context, attrs, defStyle) {
    private val drawableRightShow by lazy {
        resources.getDrawable(R.drawable.asrt_show_pwd,resources.newTheme()).apply {
            // setCompoundDrawables uses the bounds as given, so each icon gets its minimum size
            // here.
            bounds = Rect(0, 0, minimumWidth, minimumHeight)
        }
    }
    private val drawableRightHide by lazy {
        resources.getDrawable(R.drawable.asrt_hide_pwd,resources.newTheme()).apply {
            bounds = Rect(0, 0, minimumWidth, minimumHeight)
        }
    }

    init {
        isFocusableInTouchMode = true
        inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
        // Password input types switch TextView to a monospace face, so the default face is set
        // after the type.
        typeface = Typeface.DEFAULT
    }

    fun updateCompoundDrawable() {
        if (inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            setCompoundDrawables(null, null, drawableRightShow, null)
        } else {
            setCompoundDrawables(null, null, drawableRightHide, null)
        }
    }

    /**
     * Passing true selects the masked type with the hide icon. False selects the visible type with
     * the show icon.
     */
    fun setPasswordVisible(isVisible: Boolean) {
        val inputType: Int
        val drawableRight: Drawable
        if (isVisible) {
            inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
            drawableRight = drawableRightHide
        } else {
            inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            drawableRight = drawableRightShow
        }
        setCompoundDrawables(null, null, drawableRight, null)


        this.inputType = inputType
        setTypeface(Typeface.DEFAULT)

        // Moves the cursor to the end after the type change; a null text gives 0.
        this.setSelection(this.text?.length ?: 0)
    }

    var onStateChange: ((Boolean) -> Unit)? = null
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 点击右侧图标时切换密码的显示状态
        if (event.action == MotionEvent.ACTION_UP) {
            if (this.compoundDrawables[2] != null) {
                // The hit area is the right padding column holding the icon. With width 300,
                // totalPaddingRight 60 and paddingRight 10, x must lie between 240 and 290.
                if (event.x > this.width - this.totalPaddingRight
                    && event.x < this.width - this.paddingRight
                ) {
                    // Infix or binds tighter than ==, so this tests whether the text is shown now.
                    // Passing that to setPasswordVisible flips the state, and the listener
                    // receives the state from before the tap.
                    val isVisible = this.inputType == EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    setPasswordVisible(isVisible)
                    onStateChange?.invoke(isVisible)
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
