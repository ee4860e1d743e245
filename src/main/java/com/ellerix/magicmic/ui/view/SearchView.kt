/*
 * A search box inflated from search_layout, with an edit text, a clean icon and a search icon.
 * Typing shows the clean icon only while there is text. The clean icon empties the field, reports
 * a null query to searchListener, hides itself and drops focus. Click listeners set on this view
 * are also put on the edit text.
 */
package com.ellerix.magicmic.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.ellerix.magicmic.R
import app.overlay.SearchEditorActionListener

class SearchView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), View.OnClickListener, TextWatcher {

    val etSearch: EditText
    private val ivClean: ImageView
    internal var searchListener: SearchListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.search_layout, this)
        etSearch = findViewById(R.id.et_search)
        ivClean = findViewById(R.id.iv_clean)
        val ivSearch: ImageView = findViewById(R.id.iv_search)
        ivClean.setOnClickListener(this)
        etSearch.addTextChangedListener(this)
        etSearch.setOnClickListener(this)
        etSearch.setOnEditorActionListener(SearchEditorActionListener(this))

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_clean -> {
                etSearch.text.clear()
                searchListener?.onQueryChanged(null)
                // Clearing the text already set GONE through onTextChanged. This leaves the icon
                // INVISIBLE instead, so it keeps its space.
                ivClean.visibility = INVISIBLE
                etSearch.clearFocus()
            }
            R.id.et_search,R.id.iv_search->{
                val length = etSearch.text?.length
                ivClean.visibility = if (length == null || length == 0) GONE else VISIBLE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        ivClean.visibility = if (s == null || s.isEmpty()) GONE else VISIBLE

    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * With focus turned off, taps no longer start editing, but click listeners on the field still
     * run.
     */
    fun setEditEnable(enable: Boolean) {
        etSearch.isFocusable = enable

        etSearch.isFocusableInTouchMode = enable

    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // This replaces the listener set in init, so afterwards the et_search branch of onClick no
        // longer runs for taps on the field.
        etSearch.setOnClickListener (l)
    }

    fun setSearchViewListener(listener: SearchListener) {
        this.searchListener = listener
    }

    interface SearchListener {
        fun onQueryChanged(query: String?)
    }
}
