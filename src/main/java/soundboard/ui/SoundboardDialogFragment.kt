/*
 * Shows a bottom sheet with two category lists: plain categories with optional icons, and managed
 * categories that can be picked, edited or deleted. createBinding builds the sheet's binding by
 * hand, and setupViews then sizes the window, attaches both adapters and their spacing, and starts
 * two lifecycle-bound collectors on the shared view model. categoriesState refills both adapters,
 * while playerEventFlow opens and closes a blocking loading dialog around category removal.
 * Picking a row from either list sends a filter action to the view model and dismisses the sheet.
 */
package soundboard.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.databinding.ImageLabelItemBinding
import app.databinding.ManageCategoryItemBinding
import app.databinding.VoiceListAdapter
import app.route.AppContextHolder
import app.route.BaseBottomSheet
import app.route.DismissListener
import app.ui.adapter.DualClickListener
import app.ui.adapter.TriClickListener
import app.ui.banner.CategoryClickListener
import app.ui.banner.CommonDialog
import app.ui.banner.LoadingDialog
import app.ui.banner.SpacingDecoration
import androidx.viewbinding.ViewBindings
import app.voice3.SoundboardViewModel
import com.bumptech.glide.Glide
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.common.utils.showToast
import com.ellerix.common.views.FakeBoldTextView
import com.ellerix.magicmic.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SoundboardDialogFragment : BaseBottomSheet<VoiceListAdapter>() {

    /**
     * The view model is scoped to the parent fragment, so this sheet shares its state with the
     * parent; requireParentFragment throws IllegalStateException if the sheet is not hosted as a
     * child fragment.
     */
    val viewModel: SoundboardViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The loading dialog shown while a soundboard is being removed; DismissListener clears it. */
    var loadingDialog: LoadingDialog? = null

    /**
     * Looks up each required view in turn and moves missingId forward before each lookup, so a
     * failure names the first absent view; for example, if rv_category_list is absent, the message
     * names rv_category_list. tv_title and tv_title_manage must exist but are not passed to the
     * binding.
     */
    override fun createBinding(): VoiceListAdapter {
        val view = layoutInflater.inflate(R.layout.dialog_sound_effect_category, null, false)
        // The id checked last is the one reported when a required view is missing.
        var missingId = R.id.btn_add_category
        val tvAddCategory = ViewBindings.findChildViewById<View>(view, R.id.btn_add_category) as FakeBoldTextView?
        if (tvAddCategory != null) {
            missingId = R.id.iv_close
            val content = ViewBindings.findChildViewById<View>(view, R.id.iv_close) as ImageView?
            if (content != null) {
                missingId = R.id.rv_category_list
                val rvCategoryList = ViewBindings.findChildViewById<View>(view, R.id.rv_category_list) as RecyclerView?
                if (rvCategoryList != null) {
                    missingId = R.id.rv_category_manage_list
                    val rvCategoryManageList = ViewBindings.findChildViewById<View>(view, R.id.rv_category_manage_list) as RecyclerView?
                    if (rvCategoryManageList != null) {
                        missingId = R.id.tv_title
                        if (ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView? != null) {
                            missingId = R.id.tv_title_manage
                            if (ViewBindings.findChildViewById<View>(view, R.id.tv_title_manage) as TextView? != null) {
                                // The root view is cast to FrameLayout, so a layout with any other
                                // root type throws ClassCastException here.
                                return VoiceListAdapter(view as FrameLayout, tvAddCategory, content, rvCategoryList, rvCategoryManageList)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // dialog can be null, in which case the window setup is skipped; otherwise the sheet is
        // pinned to the bottom at full width with wrapping height.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // content is the iv_close image, so tapping it closes the sheet.
        binding.content.setOnClickListener {
            dismiss()
        }
        binding.rvCategoryList.adapter = categoryAdapter
        // The count check keeps spacing from stacking if setupViews runs again on the same
        // RecyclerView, since each added decoration would add its insets again.
        if (binding.rvCategoryList.itemDecorationCount == 0) {
            // The Rect gives spacing_m on the left and right and spacing_l on the top and bottom
            // of each item.
            val horizon = dimensionPixelOffsetRes(AppContextHolder.context(), R.dimen.spacing_m)
            val vertical = dimensionPixelOffsetRes(AppContextHolder.context(), R.dimen.spacing_l)
            binding.rvCategoryList.addItemDecoration(SpacingDecoration(Rect(horizon, vertical, horizon, vertical)))
        }
        binding.rvCategoryManageList.adapter = manageAdapter
        if (binding.rvCategoryManageList.itemDecorationCount == 0) {
            // The managed list uses the narrower spacing_xs on the sides, with the same spacing_l
            // vertically.
            val horizon = dimensionPixelOffsetRes(AppContextHolder.context(), R.dimen.spacing_xs)
            val vertical = dimensionPixelOffsetRes(AppContextHolder.context(), R.dimen.spacing_l)
            binding.rvCategoryManageList.addItemDecoration(SpacingDecoration(Rect(horizon, vertical, horizon, vertical)))
        }
        binding.tvAddCategory.setOnClickListener {
            // run contains no suspending calls, but launching in lifecycleScope ties it to the
            // fragment's lifecycle.
            lifecycleScope.launch {
                LoginCheckCoroutine(this@SoundboardDialogFragment).run()
            }
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED, and
            // collectLatest cancels an unfinished block when a newer state arrives; each state
            // destructures into category data and managed categories.
            viewModel.categoriesState.flowWithLifecycle(lifecycle).collectLatest { (categoryData, managedCategories) ->
                categoryAdapter.categories = categoryData
                // notifyDataSetChanged rebinds every row, because the lists are replaced without
                // any diffing.
                categoryAdapter.notifyDataSetChanged()
                // The list is copied into a new ArrayList to match the adapter's field type, so
                // later changes to managedCategories do not reach the adapter.
                manageAdapter.manageCategories = ArrayList(managedCategories)
                manageAdapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            viewModel.playerEventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest {
                when (it) {
                    is SoundboardViewModel.CategoryResult.RemoveFailed -> {
                        // The safe call makes this a no-op when no loading dialog was ever shown.
                        loadingDialog?.dismiss()
                        showToast(getString(it.msgRes))
                    }

                    SoundboardViewModel.CategoryResult.RemoveLoading -> {
                        // The check `!= true` covers both a null field and a dismissed dialog, so
                        // repeated RemoveLoading events never stack a second dialog.
                        if (loadingDialog?.isShowing != true) {
                            // This local variable shadows the field, which is assigned only after
                            // the dialog is shown.
                            val loadingDialog = LoadingDialog(requireContext());
                            loadingDialog.setCanceledOnTouchOutside(false)
                            // The dialog cannot be cancelled by a touch or the back key, so it
                            // stays up until RemoveSuccess or RemoveFailed dismisses it.
                            loadingDialog.setCancelable(false)
                            loadingDialog.show()
                            this@SoundboardDialogFragment.loadingDialog = loadingDialog
                            loadingDialog.setOnDismissListener(DismissListener(this@SoundboardDialogFragment, loadingDialog))
                        }
                    }

                    is SoundboardViewModel.CategoryResult.RemoveSuccess -> {
                        loadingDialog?.dismiss()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Created with the fragment; a row tap first launches the click tracking, then applies the
     * category filter, then dismisses the sheet.
     */
    private val categoryAdapter = CategoryAdapter { category ->
        lifecycleScope.launch { TrackSoundTypeClick(category)() }
        viewModel.applyCategoryAction(SelectCategoryFilter(category))
        dismiss()
    }

    /**
     * The edit callback stores the category on the shared view model before the edit sheet is
     * shown, and the delete callback asks for confirmation through a dialog.
     */
    private val manageAdapter = ManageCategoryAdapter(
        onClick = {
            viewModel.applyCategoryAction(SelectCategoryFilterAlt(it))
            dismiss()
        },
        onEditCategory = {
            viewModel.selectedCategory = it
            NameEditFragment.show(parentFragmentManager, 2)
        },
        onDeleteCategory = {
            CommonDialog(requireContext()).apply {
                // The title and the confirm button both use the soundboard_dialog_title string.
                setTitleText(R.string.soundboard_dialog_title)
                setContentText(R.string.soundboard_dialog_message)
                // Confirming hands this fragment and the chosen category to ConfirmCategoryAction,
                // then invokes it with the dialog.
                setConfirmButtonText(getString(R.string.soundboard_dialog_title)) { _ -> ConfirmCategoryAction(this@SoundboardDialogFragment, it)(this) }
                // Inside apply, binding resolves to the dialog's own binding, not the fragment's
                // VoiceListAdapter.
                binding.btnCancel.text = getString(R.string.dialog_btn_cancel)
                binding.btnCancel.setOnClickListener(CategoryClickListener(0, CancelDialogAction, this))
                binding.btnConfirm.setBackgroundResource(R.drawable.bg_dialog_confirm_red)
            }.show()
        }
    )

    /**
     * Renders managed categories; the three callbacks are public so the row click listeners can
     * reach them through the adapter reference.
     */
    class ManageCategoryAdapter(
        val onClick: (SoundEffectCategoryBean) -> Unit,
        val onEditCategory: (SoundEffectCategoryBean) -> Unit,
        val onDeleteCategory: (SoundEffectCategoryBean) -> Unit,
    ) : RecyclerView.Adapter<BaseListAdapter.BindingViewHolder>() {
        // Stays null until the first categoriesState emission, and getItemCount reports 0 until
        // then.
        var manageCategories: ArrayList<SoundEffectCategoryBean>? = null

        override fun getItemCount(): Int {
            return manageCategories?.size ?: 0
        }

        // getOrNull binds nothing for an out-of-range position instead of throwing, and holders of
        // any other binding type are left untouched. Listeners are rebuilt on each bind with the
        // current bean, so recycled rows act on their new item.
        override fun onBindViewHolder(holder: BaseListAdapter.BindingViewHolder, position: Int) {
            holder.binding.let { viewBinding ->
                when (viewBinding) {
                    is ManageCategoryItemBinding -> {
                        manageCategories?.getOrNull(position)?.apply {
                            viewBinding.root.setOnClickListener(DualClickListener(this@ManageCategoryAdapter, this, 1))
                            viewBinding.label.text = name
                            viewBinding.editButton.setOnClickListener(TriClickListener(this@ManageCategoryAdapter, this, 1))
                            viewBinding.deleteButton.setOnClickListener(ClickDispatcher(0, this@ManageCategoryAdapter, this))
                        }
                    }

                    else -> {}
                }
            }
        }

        // Uses the same missing-view reporting as createBinding, and the row root must be a
        // LinearLayout.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BindingViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_soundboard_category, parent, false)
            // The id checked last is the one reported when a required view is missing.
            var missingId = R.id.iv_delete
            val deleteButton = ViewBindings.findChildViewById<View>(view, R.id.iv_delete) as ImageView?
            if (deleteButton != null) {
                missingId = R.id.iv_edit
                val editButton = ViewBindings.findChildViewById<View>(view, R.id.iv_edit) as ImageView?
                if (editButton != null) {
                    missingId = R.id.tv_name
                    val label = ViewBindings.findChildViewById<View>(view, R.id.tv_name) as TextView?
                    if (label != null) {
                        return BaseListAdapter.BindingViewHolder(ManageCategoryItemBinding(view as LinearLayout, deleteButton, editButton, label))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

    }

    class CategoryAdapter(val onClick: (SoundEffectCategoryBean) -> Unit) : RecyclerView.Adapter<BaseListAdapter.BindingViewHolder>() {
        /**
         * Stays null until data arrives, which gives an empty list.
         */
        var categories: List<SoundEffectCategoryBean>? = null

        override fun getItemCount(): Int {
            return categories?.size ?: 0
        }

        override fun onBindViewHolder(holder: BaseListAdapter.BindingViewHolder, position: Int) {
            holder.binding.let { viewBinding ->
                when (viewBinding) {
                    is ImageLabelItemBinding -> {
                        categories?.getOrNull(position)?.apply {
                            viewBinding.root.setOnClickListener(CategoryClickListener(3, this@CategoryAdapter, this))
                            viewBinding.label.text = name
                            // A null, empty or whitespace-only icon_url, for example "  ", hides
                            // the icon and skips loading.
                            val hideImage = icon_url.isNullOrBlank()
                            viewBinding.icon.isVisible = !hideImage
                            if (hideImage) {
                                // return@let leaves the let lambda and ends the bind before Glide
                                // runs.
                                return@let
                            }
                            // Glide.with(view) ties the request to the lifecycle of the view's
                            // host.
                            Glide.with(viewBinding.icon)
                                .load(icon_url)
                                .into(viewBinding.icon)
                        }
                    }

                    else -> {}
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BindingViewHolder {
            return BaseListAdapter.BindingViewHolder(ImageLabelItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        }

    }
}
