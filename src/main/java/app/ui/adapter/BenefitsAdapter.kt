/*
 * Turns a fixed list of permissions into rows whose layout is chosen by each permission's status.
 * Each bind puts the permission's name and expiry text on the row and gives both buttons listener
 * objects built with that permission and this adapter.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.banner.BenefitsClickListener
import app.ui.banner.PermissionClickListener
import com.ellerix.magicmic.R
import com.ellerix.membership.api.bean.PermissionBean

/**
 * Rows of the subscription-benefits screen: one per permission of the signed-in user. Active
 * permissions (status 1) use item_benefits, expired ones (status 2) item_expired_benefits. The
 * renew button calls onPermissionClick, the help icon onPermissionAction (how to manage it).
 */
class BenefitsAdapter(
    private val context: Context,
    private val permissions: List<PermissionBean>
) : RecyclerView.Adapter<BenefitsAdapter.ViewHolder>() {

    var onPermissionClick: ((PermissionBean) -> Unit)? = null

    var onPermissionAction: ((PermissionBean) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val expires: TextView = view.findViewById(R.id.tv_expires_title)
        val renew: TextView = view.findViewById(R.id.tv_btn)
        val help: ImageView = view.findViewById(R.id.iv_doubt)
    }

    /**
     * The status itself is the view type, so onCreateViewHolder receives it as viewType.
     */
    override fun getItemViewType(position: Int): Int = permissions[position].status

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only status 2 gets the expired layout, and every other value gets item_benefits. For
        // example, status 1 gives item_benefits, and so would a status of 3.
        val layout = if (viewType == 2) R.layout.item_expired_benefits else R.layout.item_benefits
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int = permissions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val permission = permissions[position]
        holder.name.text = permission.skuName
        holder.expires.text = permission.failureTimeText
        // New listeners are set on every bind. A recycled holder therefore never acts on the
        // permission of the row it showed before.
        holder.renew.setOnClickListener(BenefitsClickListener(1, permission, this))
        holder.help.setOnClickListener(PermissionClickListener(1, this, permission))
    }
}
