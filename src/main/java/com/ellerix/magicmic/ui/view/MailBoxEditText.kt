/*
 * Builds a list of address suggestions from the current text on every text change and shows it in
 * a RecyclerView supplied from outside. bindRecyclerView must be called before suggestions can
 * appear, because onTextChanged only fills and toggles whatever recyclerView holds. The lazily
 * created adapter is reused across rebinds. Each refresh also reports View.GONE or View.VISIBLE to
 * callBack, so the caller can hide or show the surrounding UI.
 */
package com.ellerix.magicmic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellerix.magicmic.R
import app.overlay.TextItemAdapter

/**
 * Suggests full addresses as the user types. Each suggestion is the typed part before the last '@'
 * joined to an entry of recommend_mail_box, and is capped at 50 characters.
 */
class MailBoxEditText @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatEditText(context, attributeSet, defStyle) {

    private val emailList by lazy { resources.getStringArray(R.array.recommend_mail_box) }
    private val mailBoxAdapter by lazy {
        TextItemAdapter(context).apply {
            itemClickCallback = MailBoxBeanSelector(this@MailBoxEditText)
        }
    }

    var recyclerView:RecyclerView?=null

    internal var lastText = ""

    //是否隐藏推荐邮箱
    internal var callBack:(Int.() -> Unit)?=null
    /**
     * Detaches the adapter from any earlier list first, so it is attached to one list at a time.
     * The new list then gets a vertical LinearLayoutManager.
     */
    fun bindRecyclerView(lv:MaxHeightRecyclerView){
        recyclerView?.adapter=null
        recyclerView=lv
        lv.layoutManager=LinearLayoutManager(lv.context)
        recyclerView?.adapter=mailBoxAdapter
    }

    init {
        isFocusableInTouchMode = true
    }

    //根据输入刷新推荐邮箱列表
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        Log.d("gong", "onTextChanged::$text")
        text?.let {
            if (it.isEmpty()) {
                recyclerView?.isVisible=false
                callBack?.invoke(View.GONE)
            } else{
                val textStr=it.toString()
                if(textStr==lastText){

                }else{
                    val mutableList = mutableListOf<String>()
                    if (textStr.contains("@")) {
                        // Splits at the last '@'. For "a@b@g" the index is 3, so suffix is "@g"
                        // and mainPan is "a@b", and only entries containing "@g" are offered.
                        val suffixEntry = textStr.withIndex().indexOfLast {item->
                            item.value == '@'
                        }
                        val suffix = textStr.subSequence(suffixEntry, textStr.length).toString()
                        val mainPan = textStr.substring(0, suffixEntry)
                        Log.d("gong","suffix:${suffix}")
                        emailList.forEach {emailStr->
                            if(emailStr.contains(suffix)){
                                // Keeps a suggestion at 50 characters by trimming the typed part.
                                // With a 48-character mainPan and a 6-character entry, the 54
                                // total is cut to 44 + 6 = 50.
                                if ((mainPan+emailStr).length>50){
                                    val subStr=mainPan.substring(0, 50 - emailStr.length)
                                    Log.d("长度","onTextUpdate: ${(subStr+emailStr).length}")
                                mutableList.add(subStr+emailStr)
                                }else {
                                    // removeSuffix(suffix) gives the same text as mainPan here,
                                    // because suffix runs from the last '@' to the end.
                                    mutableList.add(textStr.removeSuffix(suffix)+emailStr)
                                }
                            }
                        }
                    }else{
                        // Without an '@', every entry is appended to the whole text, with the same
                        // 50-character trim.
                        emailList.forEach {emailStr->
                            if ((textStr+emailStr).length>50){
                            val subStr=textStr.substring(0, 50 - emailStr.length)
                            mutableList.add(subStr+emailStr)
                        }else {
                            mutableList.add(textStr + emailStr)
                        }

                    }
                    }
                    //设置数据
                    mailBoxAdapter.items.clear()
                    mailBoxAdapter.items.addAll(mutableList)
                    mailBoxAdapter.notifyDataSetChanged()
                    // An empty result hides the list and reports GONE. This also happens when '@'
                    // is typed but no entry contains the suffix.
                    val visibility=if (mutableList.isEmpty()) View.GONE else View.VISIBLE
                    recyclerView?.isVisible=mutableList.isNotEmpty()
                    callBack?.invoke(visibility)
                    Log.d("gong","show    ${recyclerView} ")
                }
            }
        }

    }

    //设置外部监听
    fun setVisibilityCallBack(action: (Int.() -> Unit)?){
        callBack=action
    }
}
