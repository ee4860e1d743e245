package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recorder.ClickHandler

/**
 * A list adapter over items of type T. Subclasses create the holders and bind the rows; a click on
 * a row goes to itemClickCallback with the row's view, item and position.
 */
abstract class GenericListAdapter<T, VH : RecyclerView.ViewHolder>(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<T>()

    var itemClickCallback: ((View, T, Int) -> Unit)? = null

    abstract fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int, mData: ArrayList<T>)

    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createItemViewHolder(parent)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener(ClickHandler(position, 1, this))
        bindItem(holder, position, items)
    }
}
