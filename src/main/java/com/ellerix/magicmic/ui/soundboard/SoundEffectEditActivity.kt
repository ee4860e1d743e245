/*
 * Screen for creating or editing a sound effect. It reads the category list and either an effect
 * id or a recording path from the intent, then binds the text fields, thumbnail list and buttons
 * to SoundboardViewModel. User edits are written into viewModel.selectedEffect, and the collectors
 * started in setupFlows redraw the fields, thumbnail, play icon and save button from that state.
 * Saving runs in a coroutine, and its outcome comes back through eventFlow, which either shows an
 * error or finishes with a result intent. Back presses ask for confirmation whenever something is
 * unsaved.
 */
package com.ellerix.magicmic.ui.soundboard

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.viewbinding.ViewBinding
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.addDelayTextChangedListener
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.common.utils.drawableRes
import com.ellerix.common.utils.setImg
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.magicmic.R
import app.databinding.ImageFilterPairBinding
import app.databinding.ActivityViewBinding
import app.analytics.MixpanelHelper
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import app.route.AppContextHolder
import app.route.SoundEditView
import app.loading.DialogHolder
import app.ui.banner.CommonDialog
import app.ui.banner.SpacingDecoration
import kotlinx.coroutines.launch
import soundboard.ConvertRecordingCoroutine
import soundboard.SoundEffectEditResultHandler
import listeners.MultiActionClickListener
import listeners.SecondaryClickListener
import app.audio2.showDropDown
import app.base.BaseBindingAdapter

class SoundEffectEditActivity : SoundEditView<ActivityViewBinding>() {
    /**
     * Loading dialog shared by the loading collector below and by ThumbnailPickHandler, which
     * shows and dismisses it around a file copy.
     */
    val dialogHelper = DialogHolder()

    val viewModel: SoundboardViewModel by viewModels()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; results go to SoundEffectEditResultHandler.
     */
    val pickAudioLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SoundEffectEditResultHandler(this))

    /**
     * Tapping a thumbnail stores it as the current thumbnail state and copies its url into the
     * effect's avatar, which the selectedEffect collector then draws; a null effect stays null.
     */
    val adapter = SoundEffectAdapter { bean ->
        viewModel.thumbnailState.update { bean }
        viewModel.selectedEffect.update { it?.copy(avatarUrl = bean.url) }
    }

    /**
     * Pushes the toolbar below the status bar by using the top inset as its top padding, keeping
     * its other padding.
     */
    override fun applyWindowInsets(insets: Rect) {
        super.applyWindowInsets(insets)
        binding.toolbar.apply {
            setPadding(
                paddingLeft,
                insets.top,
                paddingRight,
                paddingBottom
            )
        }
    }

    override fun createBinding(): ActivityViewBinding {
        return ActivityViewBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MixpanelHelper.trackEventByName("SoundboardEditShow")
        val categoryList = intent?.getParcelableArrayListExtra<SoundEffectCategoryBean>("EXTRA_CATEGORY_LIST")
        val audioPath = intent?.getStringExtra("EXTRA_AUDIO_FILE_PATH")

        // An id of -1, the default when the extra is absent, means there is no existing effect to
        // load.
        val id = intent?.getLongExtra("EXTRA_SOUND_EFFECT_ID", -1L) ?: -1L

        if (categoryList != null) {
            viewModel.categories = categoryList
            // The current category is the one whose id matches EXTRA_CURRENT_CATEGORY_ID, else the
            // first one, else null for an empty list.
            viewModel.selectedCategory = categoryList.find { it.id == intent.getStringExtra("EXTRA_CURRENT_CATEGORY_ID") } ?: categoryList.firstOrNull()

        }

        // An existing effect is loaded by id; otherwise a recording path starts a conversion; with
        // neither, the screen leaves at once and returns before any listener or collector is set
        // up.
        if (id != -1L) {
            viewModel.fetchCategory(id)

        } else if (audioPath != null) {
            lifecycleScope.launch { ConvertRecordingCoroutine(viewModel, audioPath).invoke() }

        } else {
            onBackPressed()
            return
        }

        binding.etThumbnail.requestFocus()

        binding.toolbar.setLeftOnClick {
            onBackPressed()
        }
        binding.recyclerView.adapter = adapter

        // Guards against stacking a second spacing decoration on the same RecyclerView; each item
        // gets the dp_8 offset on its left and right.
        if (binding.recyclerView.itemDecorationCount == 0) {
            val space = AppContextHolder.getContext().dimensionPixelOffsetRes(R.dimen.dp_8)
            binding.recyclerView.addItemDecoration(SpacingDecoration(Rect(space, 0, space, 0)))
        }

        binding.ivLeft.setOnClickListener {
            onBackPressed()
        }

        binding.ivRight.setOnClickListener {
            onBackPressed()
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnCancel.setOnClickListener(SecondaryClickListener(this, 6))

        binding.ivState.setOnClickListener(MultiActionClickListener(this, 7))
        // Tapping the thumbnail picks an image of one's own instead.
        binding.ivThumbnail.setOnClickListener {
            pickAudioLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"))
        }

        // Tapping the soundboard field offers my soundboards in a drop-down; typing a new name
        // still works.
        binding.etCategory.setOnClickListener {
            // The drop-down opens only when there is at least one category name; closing it sets
            // the error background through PopupDismissListener, and a chosen name goes to
            // ChooseNameHandler.
            viewModel.categories?.map { it.name }?.takeIf { it.isNotEmpty() }?.let { names ->
                binding.etCategory.showDropDown(names, PopupDismissListener(this), ChooseNameHandler(this))
            }
        }


        // Only typing while the field has focus writes to selectedCategoryName, so text changes
        // made while it is unfocused are ignored.
        binding.etThumbnail.addDelayTextChangedListener { text ->
            if (binding.etThumbnail.isFocused)
                viewModel.selectedCategoryName.update { text?.toString() ?: "" }
        }

        // The name reaches selectedEffect on every change, but the analytics event is sent only
        // while the field has focus.
        binding.etName.addDelayTextChangedListener { text ->
            val name = text?.toString() ?: ""
            if (binding.etName.isFocused)
                MixpanelHelper.trackEventAsync(
                    "SoundboardSoundName", "sound_name" to name
                )
            viewModel.selectedEffect.update { it?.copy(name = name) }
        }

        // Same pattern as the name field: the text goes into the effect's category name on every
        // change, and is tracked only while focused.
        binding.etCategory.addDelayTextChangedListener { text ->
            val name = text?.toString() ?: ""
            if (binding.etCategory.isFocused)
                MixpanelHelper.trackEventAsync(
                    "SoundboardName", "soundboard_name" to name
                )
            viewModel.selectedEffect.update { it?.copy(category = it.category?.copy(name = name)) }
        }

        // Both error labels are hidden before saving, so only errors reported through eventFlow
        // for this attempt are shown.
        binding.btnSave.setOnAntiDitherClicker {
            binding.tvCategoryError.visibility = View.GONE
            binding.tvNameError.visibility = View.GONE

            lifecycleScope.launch {
                SoundEffectEditLoginCoroutine(this@SoundEffectEditActivity)()
            }
        }

        // true shows the loading dialog, while false or null dismisses it; collection pauses below
        // STARTED.
        lifecycleScope.launch {
            viewModel.previewController.loading.asStateFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { loading ->
                    if (loading == true) {
                        dialogHelper.show(this@SoundEffectEditActivity)
                    } else {
                        dialogHelper.dialog?.dismiss()
                    }
                }
        }

        setupFlows()

    }

    private fun setupFlows() {
        lifecycleScope.launch {
            // Every emission recomputes whether Save is enabled: it needs an effect with a
            // non-blank avatar url, name and category name.
            viewModel.selectedEffect.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest { bean ->
                binding.btnSave.isEnabled = bean != null
                        && !bean.avatarUrl.isNullOrBlank()
                        && bean.name.isNotBlank()
                        && !bean.category?.name.isNullOrBlank()
                bean?.let {
                    // An avatar url takes priority; without one, the locally copied thumbnailPath
                    // is shown if it is set and not blank.
                    if (!it.avatarUrl.isNullOrBlank()) {
                        FuncIcon.getIcon(it.avatarUrl).show(binding.ivThumbnail)
                    } else {
                        viewModel.thumbnailPath?.takeIf { it.isNotBlank() }?.let {
                            binding.ivThumbnail.setImg(it)
                        }
                    }
                    // setText moves the cursor, so the previous cursor end is restored, clamped to
                    // the new length: a cursor at 8 with the name "Drum" lands at 4.
                    val nameCursor = binding.etName.selectionEnd
                    binding.etName.setText(it.name)
                    binding.etName.setSelection(it.name.length.coerceAtMost(nameCursor))

                    val cursor = binding.etCategory.selectionEnd
                    binding.etCategory.setText(it.category?.name)
                    binding.etCategory.setSelection((it.category?.name?.length ?: 0)
                        .coerceAtMost(cursor))
                }
            }
        }

        lifecycleScope.launch {
            // Only progress values 0, 2 and 5 change the icon; any other value leaves it as it
            // was.
            viewModel.progress.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest {
                when (it) {
                    0 -> binding.ivState.setImageResource(R.drawable.ic_record_play)

                    2 -> binding.ivState.setImageResource(R.drawable.ic_stop)

                    5 -> binding.ivState.setImageResource(R.drawable.ic_record_pause)

                }
            }
        }

        lifecycleScope.launch {
            viewModel.combinedThumbnails.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest {
                // submitList diffs on a background thread, so the list on screen may change after
                // the fallback below has already run.
                adapter.differ.submitList(it)
                // Without a chosen thumbnail, fall back to the first one offered
                if (!it.isNullOrEmpty()) {
                    val map = viewModel.selectedEffect.value
                    if (map?.avatarUrl.isNullOrBlank()) {
                        viewModel.selectedEffect.update { effect -> effect?.copy(avatarUrl = it.first().url) }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Collected without flowWithLifecycle, so events are handled until lifecycleScope is
            // cancelled, including while the screen is stopped.
            viewModel.eventFlow.collectLatest {
                when (it) {
                    is SoundboardViewModel.UiEvent.CreateCategoryFailed -> {
                        // Category creation failures and edit failures both show in the category
                        // error label; only CreateFailed uses the name label.
                        binding.tvCategoryError.visibility = View.VISIBLE
                        binding.tvCategoryError.setText(it.msg)
                    }

                    is SoundboardViewModel.UiEvent.CreateFailed -> {
                        binding.tvNameError.visibility = View.VISIBLE
                        binding.tvNameError.setText(it.msg)
                    }

                    is SoundboardViewModel.UiEvent.CreateSuccess -> {
                        // Result code 2 marks a created effect and 1 an edited one; both carry the
                        // category id and a copy of the current category list, which is omitted
                        // when the list is null.
                        Intent().apply {
                            putExtra("EXTRA_CURRENT_CATEGORY_ID", it.categoryId)
                            viewModel.categories?.let { categories ->
                                putParcelableArrayListExtra("EXTRA_CATEGORY_LIST", ArrayList(categories))
                            }
                        }.let { intent ->
                            setResult(2, intent)
                        }
                        finish()
                    }

                    is SoundboardViewModel.UiEvent.EditFailed -> {
                        binding.tvCategoryError.visibility = View.VISIBLE
                        binding.tvCategoryError.setText(it.msg)
                    }

                    is SoundboardViewModel.UiEvent.EditSuccess -> {
                        Intent().apply {
                            putExtra("EXTRA_CURRENT_CATEGORY_ID", it.categoryId)
                            viewModel.categories?.let { categories ->
                                putParcelableArrayListExtra("EXTRA_CATEGORY_LIST", ArrayList(categories))
                            }
                        }.let { intent ->
                            setResult(1, intent)
                        }
                        finish()
                    }

                    is SoundboardViewModel.UiEvent.EmptyEvent -> onBackPressed()
                    // EmptyEvent goes through onBackPressed, so the unsaved-changes prompt can
                    // still appear; a null event does nothing.
                    null -> {}
                }
            }
        }
    }

    override fun onBackPressed() {
            // Any loaded effect counts as a change even if unedited, as does non-blank text in
            // either field; only with none of these does back leave without asking.
            val hasChanges = when {
                viewModel.selectedEffect.value != null -> true
                binding.etName.text?.isNotBlank() == true -> true
                binding.etCategory.text?.isNotBlank() == true -> true
                else -> false
            }

            if (!hasChanges) {
                super.onBackPressed()
                return
            }

            // The confirm button leaves through callSuperOnBackPressed, bypassing this check; the
            // cancel button hands the dialog to NegativeButtonHandler, which just dismisses it.
            CommonDialog(this).apply {
                setTitleText(R.string.unsaved)
                setContentText(R.string.unsaved_hint)
                setConfirmButton(R.string.setting_yes) {
                    MixpanelHelper.trackEventByName("SoundboardSoundUnsaved")
                    callSuperOnBackPressed()
                }
                setCancelButton(R.string.cancel) { NegativeButtonHandler(this) }
                show()
            }
    }

    /**
     * Runs the inherited back handling directly, skipping the unsaved-changes check in the
     * override above.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Thumbnail list adapter backed by AsyncListDiffer; item count and binding both read
     * differ.currentList, not a separate copy.
     */
    class SoundEffectAdapter(
        val onItemCLick: (SoundboardViewModel.ThumbnailUIBean) -> Unit
    ) :
        BaseBindingAdapter() {
        /**
         * SoundEffectItemDiffCallback decides which items match, and AdapterListUpdateCallback
         * forwards the computed changes to this adapter.
         */
        val differ = AsyncListDiffer(
            AdapterListUpdateCallback(this),
            AsyncDifferConfig.Builder(SoundEffectItemDiffCallback()).build()
        )

        override fun getItemCount(): Int {
            return differ.currentList.size
        }

        override fun createBinding(container: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding {
            return ImageFilterPairBinding.inflate(inflater, container, false)
        }

        override fun bindItem(binding: ViewBinding, position: Int) {
            // Bindings of any other type are left untouched.
            if (binding is ImageFilterPairBinding) {
                differ.currentList[position].let { bean ->
                    binding.firstImage.setImg(bean.url)
                    // Selected items get a border drawable as foreground and unselected ones clear
                    // it, so a recycled view never keeps a stale border.
                    val selectBorder = if (bean.isSelected) {
                        AppContextHolder.getContext().drawableRes(R.drawable.shape_soundeffect_selected)
                    } else {
                        null
                    }
                    binding.firstImage.foreground = selectBorder
                    binding.firstImage.setOnClickListener {
                        onItemCLick(bean)
                    }
                }

            }
        }
    }
}
