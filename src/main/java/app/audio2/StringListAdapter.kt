package app.audio2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.base.BaseListAdapter
import app.databinding.TextViewHolder
import app.ui.banner.TaggedClickListener
import com.ellerix.magicmic.R

/**
 * Shows each string in a TextView row and hooks a click listener onto it. The base adapter asks
 * for a binding per row, the item count and the binding of each position. The click listener
 * receives the adapter and the row's text.
 */
class StringListAdapter(
        val items: List<String>,
        val onItemClick: (String) -> Unit) : BaseListAdapter() {

    override fun createBinding(
        parent: ViewGroup,
        layoutInflater: LayoutInflater,
        viewType: Int
    ): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.item_text_mode_view,
            parent,
            false
        ) ?: throw NullPointerException("rootView")
        // The root of the inflated row layout must be a TextView, or this cast throws.
        return TextViewHolder(view as TextView)
    }

    override fun onRetryClick() {}

    override fun computeItemCount(): Int {
        return items.size
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        // Bindings of other types are left untouched.
        if (binding is TextViewHolder) {
            val text = items[position]
            binding.textView.text = text
            // The listener is created again for each bind, so a recycled row always carries the
            // text of its current position.
            binding.textView.setOnClickListener(
                TaggedClickListener(2, this, text)
            )
        }
    }
}
