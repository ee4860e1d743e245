/*
 * Wraps a FrameLayout as a RecyclerView item view, exposing it as root.
 */
package app.ui.banner

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class RootViewHolder(val root: FrameLayout) : RecyclerView.ViewHolder(root)
