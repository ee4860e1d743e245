/*
 * Inflates a fixed layout into itself, holding left and right images and a title, and fills them
 * from XML attributes. It exposes setters for click listeners, visibility and the title. Both
 * constructors run initView, which binds the three lateinit child views, so the setters work from
 * construction onward.
 */
package com.ellerix.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import com.ellerix.common.R

class ToolBar : ConstraintLayout {


    private lateinit var ivLeft: ImageView
    private lateinit var ivRight: ImageView
    private lateinit var tvTitle: TextView


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Because attachToRoot is true, the layout's contents become children of this
        // ConstraintLayout, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_tool_bar, this, true)
        ivLeft = findViewById(R.id.iv_left_img)
        ivRight = findViewById(R.id.iv_right_img)
        tvTitle = findViewById(R.id.tv_title)
        context.obtainStyledAttributes(attrs, R.styleable.ToolBar).apply {
            // Each attribute is applied only when it is present; otherwise the layout's own image
            // or text stays.
            if (hasValue(R.styleable.ToolBar_leftSrc)) {
                ivLeft.setImageResource(getResourceIdOrThrow(R.styleable.ToolBar_leftSrc))
            }
            if (hasValue(R.styleable.ToolBar_rightSrc)) {
                ivRight.setImageResource(getResourceIdOrThrow(R.styleable.ToolBar_rightSrc))
            }
            if (hasValue(R.styleable.ToolBar_titleText)) {
                // titleText may be a literal string or a reference. A literal is set directly, and
                // any other type is resolved as a resource id.
                if (getType(R.styleable.ToolBar_titleText) == TypedValue.TYPE_STRING) {
                    tvTitle.text = getStringOrThrow(R.styleable.ToolBar_titleText)
                } else {
                    tvTitle.setText(getResourceIdOrThrow(R.styleable.ToolBar_titleText))
                }
                // Fake bold is set only when titleText is given; without a title, isTitleFakeBold
                // is ignored.
                tvTitle.paint.isFakeBoldText =getBoolean(R.styleable.ToolBar_isTitleFakeBold,false)
            }
        }.recycle()
    }

    fun setLeftOnClick(onClickListener: View.OnClickListener) {
        ivLeft.setOnClickListener(onClickListener)
    }

    fun setLeftVisibility(visibility: Int) = ivLeft.setVisibility(visibility)

    fun setRightOnClick(onClickListener: View.OnClickListener) {
        ivRight.setOnClickListener(onClickListener)
    }

    fun setRightVisibility(visibility: Int) = ivRight.setVisibility(visibility)

    fun setTitle(resId: Int) = tvTitle.setText(resId)

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

}
