/*
 * Base dialog in the bottom-sheet style whose content comes from a view binding. Subclasses supply
 * createBinding and setupViews, and onCreate calls setupViews after setContentView.
 */
package soundboard.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.ellerix.magicmic.R
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialog<C : Context, VB : ViewBinding>(context: C) : Dialog(context, R.style.BottomSheetStyle) {

    /**
     * createBinding runs once, on first access, even if that access happens before onCreate.
     */
    val binding: VB by lazy { createBinding() }

    abstract fun createBinding(): VB

    abstract fun setupViews()

    /**
     * This method is final so subclasses cannot reorder it, and views always exist before
     * setupViews runs.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }
}
