/*
 * Button that counts down after a code request: init reads the backgrounds, idle text and seconds
 * from styled attributes and builds a timer that callers must start. While it ticks, clicks are
 * off and the remaining seconds show; when it finishes, the idle text and background come back.
 */
package com.ellerix.magicmic.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.ellerix.magicmic.R

class VerifyCodeButton @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =0
) : AppCompatButton(mContext, attrs, defStyleAttr) {

    inner class CountdownTimer(millisInFuture: Long)
        : CountDownTimer(millisInFuture, 1000) {

        override fun onFinish() {
            isClickable = true
            // Falls back to empty text when no idle text attribute was given.
            text = idleText?: ""
            setBackgroundResource(idleBackgroundRes)
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            isClickable = false
            // Integer division truncates, e.g. 59,400 ms shows "59s".
            text = "${millisUntilFinished/1000}s"
            setBackgroundResource(countingBackgroundRes)
        }

    }



    private var idleBackgroundRes: Int = 0
    private var countingBackgroundRes: Int = 0
    private var countdownSeconds: Int = 60
    private var idleText: String? = null

    var countDownTimer: CountdownTimer? = null

    init {
        val attributes =
            mContext.obtainStyledAttributes(attrs, R.styleable.VerifyCodeButton)
        // Attribute indices within the VerifyCodeButton styleable
        idleBackgroundRes = attributes.getResourceId(0, idleBackgroundRes)
        countingBackgroundRes = attributes.getResourceId(1, countingBackgroundRes)
        // Keeps 60 when the attribute is unset.
        countdownSeconds = attributes.getInt(3, countdownSeconds)
        idleText = attributes.getString(2)
        attributes.recycle()
        //绑定控制
        setBackgroundResource(idleBackgroundRes)
        // Created here but not started; with 60 seconds it runs 60,000 ms, ticking every 1000 ms.
        countDownTimer = CountdownTimer(countdownSeconds * 1000L)
    }



}
