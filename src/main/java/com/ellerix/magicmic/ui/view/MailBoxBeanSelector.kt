/*
 * Callback that, when a suggestion is picked, hides the suggestion list and fills the edit text
 * with the chosen string.
 */
package com.ellerix.magicmic.ui.view

import android.util.Log
import android.view.View

class MailBoxBeanSelector(private val editText: MailBoxEditText) : (View, String, Int) -> Unit {
    override fun invoke(view: View, bean: String, index: Int) {
        editText.recyclerView?.visibility = View.GONE
        editText.callBack?.invoke(View.GONE)
        editText.lastText = bean
        editText.setText(bean)
        // Places the cursor after the last character.
        editText.setSelection(bean.length)
        Log.d("dev", "bean::$bean")
    }
}
