/*
 * Centered dialog shown on the sound effect search screen for picking a sound effect category.
 * Callers set categories before show(), which rebinds the view every time it is called. A null or
 * empty list falls back to a default custom category and hides the dropdown. Otherwise the first
 * entry is preselected, and dropdown clicks go to BenefitsClickListener with the list. The nested
 * handlers take a PopupWindow: one restyles the name field when the popup is shown, and the other
 * applies a new name and closes the popup.
 */
package soundboard.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.camera.SafeRunnable
import app.databinding.ItemCategoryBinding
import app.ui.banner.BenefitsClickListener
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.soundboard.SoundEffectSearchActivity
import listeners.DispatchClickListener

class SoundEffectPickerDialog(context: SoundEffectSearchActivity) : Dialog(context, R.style.CategoryDialogStyle) {

    val binding: ItemCategoryBinding = ItemCategoryBinding.inflate(layoutInflater)

    // 可选的音效分类
    var categories: List<SoundEffectCategoryBean>? = null
    // 当前选择的 音效分类
    var selectedCategory: SoundEffectCategoryBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initWindow()
    }

    /**
     * Setup lives here rather than in onCreate so it is redone on every show. It runs before
     * super.show(), which triggers onCreate on the first show.
     */
    override fun show() {
        binding.title.setOnClickListener(DispatchClickListener(this, 4))
        val list = categories
        if (list.isNullOrEmpty()) {
            val custom = SoundEffectCategoryBean.CREATOR.generateDefaultCustomBean()
            binding.tvName.text = custom.name
            selectedCategory = custom
            binding.ivDropDown.isGone = true
        } else {
            val category = list.first()
            binding.tvName.text = category.name
            selectedCategory = category
            binding.ivDropDown.isVisible = true
            // Tapping the name forwards the click to the dropdown icon, so both reach the same
            // handler.
            binding.tvName.setOnAntiDitherClicker { binding.ivDropDown.performClick() }
            binding.ivDropDown.setOnClickListener(BenefitsClickListener(2, this, list))
        }
        super.show()
    }

    private fun initWindow() {
        window?.run {
            setGravity(Gravity.CENTER)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            setCanceledOnTouchOutside(true)
        }
    }

    class PopupShownHandler(private val owner: SoundEffectPickerDialog) : (PopupWindow) -> Unit {
        override fun invoke(popupWindow: PopupWindow) {
            owner.binding.tvName.setBackgroundResource(R.drawable.bg_popup_category_up)
            // Schedules a follow-up on the dropdown icon 200 ms later.
            owner.binding.ivDropDown.postDelayed(SafeRunnable(owner, 8), 200)
        }
    }

    class CategoryRenameHandler(private val owner: SoundEffectPickerDialog) : (PopupWindow, String) -> Unit {
        override fun invoke(window: PopupWindow, name: String) {
            // copy(name) is only called on a non-null selection; with no selection, only the label
            // changes.
            owner.selectedCategory = owner.selectedCategory?.copy(name)
            owner.binding.tvName.text = name
            window.dismiss()
        }
    }

}
