/*
 * Renders SKU rows for a purchase list on top of BaseSkuAdapter's selection state.
 * createItemViewHolder inflates SkuItemBinding and sends touches on the radio button to the row
 * root. bindItem styles the name and toggles the discount, free-trial and recommend views for
 * ItemSkuBeanA rows, leaving every other SKUItem kind unbound. findDefaultIndex supplies the
 * starting selection that setData reports.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SkuItemBinding
import app.route.AppContextHolder
import com.ellerix.common.utils.colorRes
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.common.utils.spannableBuilder
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.SKUItem
import purchase.PurchaseResultHandler

class SkuListAdapter(context: Context, itemClick: PurchaseResultHandler) :
    BaseSkuAdapter<SkuListAdapter.SkuViewHolder>(context, itemClick) {
    inner class SkuViewHolder(val binding: SkuItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * mData is never read; rows come from items, so position has to be valid in items.
     */
    override fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int, mData: ArrayList<SKUItem>) {
        viewHolder as SkuViewHolder
        val skuItem = items[position]
        when (skuItem) {
            is SKUItem.ItemSkuBeanA -> {
                // With an average price, the label is the name, two spaces, then the price, for
                // example name "Monthly" and price "$1/wk" give "Monthly  $1/wk". Bold,
                // color_FF353B and size 30 go to spans keyed to the uiName text, while size 25 and
                // color_FF47FF go to the price text. A blank price uses DefaultSpanStyle on the
                // name instead.
                viewHolder.binding.tvName.text = if (skuItem.averagePrice.isNotBlank()) {
                    "${skuItem.name}  ${skuItem.averagePrice}".spannableBuilder {
                        // As in DefaultSpanStyle, the custom typeface is applied only on API 28
                        // and newer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            applyTypefaceText(
                                AppContextHolder.get(),
                                R.font.font_barlow_style
                            )
                        }
                        applyStyleText(Typeface.BOLD, skuItem.uiName.toString())
                        applyColorfulText(
                            AppContextHolder.get().colorRes(R.color.color_FF353B),
                            skuItem.uiName.toString()
                        )
                        applyAbsoluteSizeText(
                            AppContextHolder.get().dimensionPixelOffsetRes(R.dimen.font_size30),
                            skuItem.uiName.toString()
                        )
                        applyAbsoluteSizeText(
                            AppContextHolder.get().dimensionPixelOffsetRes(R.dimen.font_size25),
                            skuItem.averagePrice
                        )
                        applyColorfulText(
                            AppContextHolder.get().colorRes(R.color.color_FF47FF),
                            skuItem.averagePrice
                        )
                    }
                } else {
                    skuItem.name.spannableBuilder(DefaultSpanStyle)
                }

                viewHolder.binding.apply {
                    // Selection is shown through the root's selected state, so a new selectedIndex
                    // appears only after the affected rows are bound again.
                    if (selectedIndex == position) {
                        root.isSelected = true
                    } else {
                        root.isSelected = false
                    }
                    // A blank discount or free-trial string hides its view with GONE, so the view
                    // takes no space; a non-blank one shows its text.
                    if (skuItem.discount.isNotBlank()) {
                        tvDiscount.visibility = View.VISIBLE
                        tvDiscount.text = skuItem.discount
                    } else {
                        tvDiscount.visibility = View.GONE
                    }
                    if (skuItem.freeTrial.isNotBlank()) {
                        tvFreeTrial.visibility = View.VISIBLE
                        tvFreeTrial.text = skuItem.freeTrial
                    } else {
                        tvFreeTrial.visibility = View.GONE
                    }
                    if (skuItem.isRecommend) {
                        ivRecommend.visibility = View.VISIBLE
                    } else {
                        ivRecommend.visibility = View.GONE
                    }
                }
            }

            else -> {
            }
        }
    }


    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        SkuItemBinding.inflate(inflater, parent, false).let {
            return SkuViewHolder(it).also {
                // The radio button hands its touches to the row root, so pressing it acts like
                // pressing the row and the selection handling stays with the row.
                it.binding.radioSelect.setOnTouchListener(TouchForwardListener(it))
            }
        }
    }

    override fun findDefaultIndex(listData: ArrayList<SKUItem>): Int {
        for (i in listData.indices) {
            // Scans in order and the first match wins; with no match, or an empty list, it returns
            // 0.
            if (listData[i].data.licenseID == "6") {
                return i
            }
        }
       return 0;
    }

}
