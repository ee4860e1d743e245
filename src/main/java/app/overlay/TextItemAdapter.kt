/*
 * Binds a list of strings into rows that each hold one TextView; GenericListAdapter calls
 * createItemViewHolder to build rows and bindItem to fill them.
 */
package app.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTextBinding
import app.ui.adapter.GenericListAdapter
import com.ellerix.magicmic.R

class TextItemAdapter(context: Context) : GenericListAdapter<String,
        TextItemAdapter.TextItemViewHolder>(context) {

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int, mData: ArrayList<String>) {
        // The cast holds because createItemViewHolder only produces TextItemViewHolder.
        val holder = viewHolder as TextItemViewHolder
        holder.binding.text.text = items[position]
    }

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mail_box_name, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a TextView or this cast throws ClassCastException; the same view
        // serves as both the text and the root.
        val binding = ItemTextBinding(itemView as TextView, itemView)
        return TextItemViewHolder(binding)
    }

    inner class TextItemViewHolder(val binding: ItemTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
