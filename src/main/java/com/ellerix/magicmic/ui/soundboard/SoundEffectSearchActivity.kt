/*
 * Activity that browses and searches sound effects by category, keeping a horizontal category list
 * and a ViewPager2 of category pages in step. User input (category paging, search text, play,
 * share, add) is turned into calls on SoundboardViewModel: filter and page updates, playback and
 * sharing. initView wires the views and launches collectors that copy the view model's flows into
 * them: category list, pending sound, playing state, loading dialog and toasts. Window insets are
 * applied separately by shifting the search bar, pager padding and action bar.
 */
package com.ellerix.magicmic.ui.soundboard

import app.analytics.MixpanelHelper
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.route.AppContextHolder
import app.route.SoundEditView
import com.ellerix.common.utils.addDelayTextChangedListener
import com.ellerix.common.utils.colorRes
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.common.utils.getLayoutInflater
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.common.utils.showToast
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.view.SearchView
import app.databinding.ImageLabelItemBinding
import app.databinding.SoundEffectSearchBinding
import app.ui.banner.SpacingDecoration
import kotlinx.coroutines.launch
import app.loading.DialogHolder
import soundboard.SoundEffectCategoryUIBean
import soundboard.SoundEffectSearchItemClickListener
import soundboard.OnDownloadErrorLambda
import soundboard.SoundboardViewModel

class SoundEffectSearchActivity : SoundEditView<SoundEffectSearchBinding>() {

    /**
     * Category strip adapter whose items wrap a category bean and an isSelected flag; onItemClick
     * receives the item and its adapter position.
     */
    class SoundEffectAdapter(val onItemClick: (item: SoundEffectCategoryUIBean, index: Int) -> Unit) :
        ListAdapter<SoundEffectCategoryUIBean, SoundEffectAdapter.SoundEffectViewHolder>(
            FilterClassDiffCallback()
        ) {

        class SoundEffectViewHolder(val vb: ImageLabelItemBinding) :
            RecyclerView.ViewHolder(vb.root)

        /**
         * Stays null until bind is called.
         */
        var recyclerView: RecyclerView? = null

        /**
         * Built on first access from a factory given this adapter, so the callback exists only
         * once bind registers it.
         */
        val pageCallback by lazy(SearchPageChangeCallbackFactory(this))

        // Attaches this adapter to the category list and follows the pager's page changes
        fun bind(recyclerView: RecyclerView, viewPager2: ViewPager2) {
            // The list is stored before the callback is registered, so a page change after bind
            // already finds it set.
            this.recyclerView = recyclerView
            recyclerView.adapter = this
            viewPager2.registerOnPageChangeCallback(pageCallback)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = SoundEffectViewHolder(parent.getLayoutInflater().let {
            ImageLabelItemBinding.inflate(it, parent)
        }).also { vh ->
            vh.vb.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            vh.vb.root.layoutParams = vh.vb.root.layoutParams
            // Chips show only the text label.
            vh.vb.icon.visibility = View.GONE
        }


        override fun onBindViewHolder(holder: SoundEffectViewHolder, position: Int) {
            val item = getItem(position)
            holder.vb.apply {
                // A new listener is attached on every bind, tied to this adapter and the current
                // holder.
                root.setOnClickListener(SoundEffectSearchItemClickListener(this@SoundEffectAdapter, holder))
                root.isSelected = item.isSelected

                val text = item.bean.name
                label.text = text
                // Both branches set colour and boldness because holders are recycled; a reused
                // chip would otherwise keep the previous item's style.
                if (item.isSelected) {
                    val textColor = AppContextHolder.get().colorRes(R.color.white)
                    label.setTextColor(textColor)
                    label.paint.isFakeBoldText = true
                } else {
                    val textColor = AppContextHolder.get().colorRes(R.color.color_1a172f)
                    label.setTextColor(textColor)
                    label.paint.isFakeBoldText = false
                }
            }
        }

        override fun getItemCount() = super.getItemCount()

    }

    val viewModel: SoundboardViewModel by viewModels()

    /**
     * Jumps the pager without animation; the pager's onPageSelected then applies that category's
     * filter.
     */
    private val categoryAdapter = SoundEffectAdapter { _, index ->
        vb.vpSound.setCurrentItem(index, false)
    }
    private val dialogHolder = DialogHolder()
    private val pagerAdapter by lazy {
        SoundEffectSearchPagerAdapter(this, supportFragmentManager, lifecycle)
    }

    /**
     * The search bar sits below the top inset and the pager is padded by the bottom inset. The
     * action bar's bottom margin is dp_20 plus the bottom inset: if dp_20 resolves to 60 px and
     * the inset is 48 px, the margin is 108 px.
     */
    override fun applyWindowInsets(insets: Rect) {
        super.applyWindowInsets(insets)
        vb.svSearch.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top
        }
        vb.vpSound.setPadding(
            vb.vpSound.paddingLeft,
            vb.vpSound.paddingTop,
            vb.vpSound.paddingRight,
            insets.bottom
        )
        vb.llAction.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin =
                    AppContextHolder.get().dimensionPixelOffsetRes(R.dimen.dp_20) + insets.bottom
        }
    }

    override fun createBinding() = SoundEffectSearchBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        vb.btnBack.setOnClickListener { finish() }
        vb.vpSound.adapter = pagerAdapter
        categoryAdapter.bind(vb.rvClass, vb.vpSound)
        // The spacing decoration is added only when the list has none yet, so running this again
        // does not stack spacing.
        if (vb.rvClass.itemDecorationCount == 0) {
            val size = AppContextHolder.get().dimensionPixelOffsetRes(R.dimen.default_margin)
            vb.rvClass.addItemDecoration(SpacingDecoration(Rect(size, 0, size, 0)))
        }
        vb.vpSound.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page index is looked up in the first element of soundboardFlow's pair; an
                // index past the end returns without touching the filter or page.
                val category =
                    viewModel.soundboardFlow.value.first.getOrNull(position) ?: return
                viewModel.updateFilter {
                    copy(category = category)
                }
                // Switching category restarts paging at page 1 with loadedPage 0.
                viewModel.updatePage {
                    copy(
                        loadedPage = 0,
                        page = 1
                    )
                }
            }
        })
        // The search view's listener and the delayed text watcher below both write searchText;
        // this path can pass null, while the watcher turns null into an empty string.
        vb.svSearch.setSearchViewListener(object : SearchView.SearchListener {
            override fun onQueryChanged(query: String?) {
                viewModel.updateFilter { copy(searchText = query) }
            }
        })
        vb.svSearch.etSearch.addDelayTextChangedListener { edit ->
            val text = edit?.toString().orEmpty()
            viewModel.updateFilter { copy(searchText = text) }
        }
        vb.ivStop.setOnClickListener { viewModel.playOrStopSoundEffect() }
        vb.ivSearch.setOnClickListener {
            lifecycleScope.launch { shareSoundEffect() }
        }
        vb.btnAdd.setOnAntiDitherClicker {
            lifecycleScope.launch {
                // Adds the pending sound to one of my soundboards (login first; a picker when
                // there are several soundboards).
                SoundEffectSearchCoroutine(this@SoundEffectSearchActivity)()
            }
        }
        // Category loading runs in viewModelScope, so it is not cancelled with this lifecycle
        // scope; OnDownloadErrorLambda is called when that job ends, normally or not.
        lifecycleScope.launch {
            viewModel.viewModelScope.launch {
                viewModel.loadSoundboardCategory()
            }.invokeOnCompletion(OnDownloadErrorLambda(viewModel))

            // Collected only while the lifecycle is at least STARTED. Each emission refreshes the
            // whole pager and rebuilds the chip list with index 0 marked selected, e.g. three
            // categories give selected flags true, false, false.
            viewModel.soundboardFlow.flowWithLifecycle(lifecycle)
                .collect { (list, _) ->
                    pagerAdapter.notifyDataSetChanged()
                    categoryAdapter.submitList(list.mapIndexed { index, bean ->
                        SoundEffectCategoryUIBean(index == 0, bean)
                    })
                }
        }
        lifecycleScope.launch {
            // Not lifecycle-bound. A null pending sound hides the action views with INVISIBLE,
            // which keeps their layout space.
            viewModel.pendingSoundFlow.collect {
                it?.icon?.show(vb.ivStop)
                vb.tvSoundName.text = it?.name
                if (it != null) {
                    vb.llAction.visibility = View.VISIBLE
                    vb.btnAdd.visibility = View.VISIBLE
                    vb.tvSoundName.visibility = View.VISIBLE
                } else {
                    vb.llAction.visibility = View.INVISIBLE
                    vb.btnAdd.visibility = View.INVISIBLE
                    vb.tvSoundName.visibility = View.INVISIBLE
                }
            }
        }

        lifecycleScope.launch {
            // Progress is only ever 0 or 1 here, so the stop button shows either empty or full,
            // never partial progress.
            viewModel.playingFlow.collect { isPlaying ->
                vb.ivStop.setIsPlay(isPlaying)
                if (!isPlaying) {
                    vb.ivStop.playingProgress = 0f
                    vb.ivStop.postInvalidate()
                } else {
                    vb.ivStop.playingProgress = 1f
                    vb.ivStop.postInvalidate()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.loadingHelper.loading
                .flowWithLifecycle(lifecycle)
                .collect { isLoading ->
                    if (isLoading == true) {
                        dialogHolder.show(this@SoundEffectSearchActivity)
                    } else {
                        // The dialog may be null if it was never shown, so dismiss is skipped in
                        // that case.
                        dialogHolder.dialog?.dismiss()
                    }
                }
        }
        lifecycleScope.launch {
            viewModel.toaster.events
                .collect { message ->
                    this@SoundEffectSearchActivity.showToast(message)
                }
        }
    }

    /**
     * Does nothing when no sound is pending. Otherwise the analytics event is sent first, with
     * "from" set to "Floating", and then the view model shares the sound using this activity.
     */
    private suspend inline fun shareSoundEffect() {
        viewModel.pendingSoundFlow.value?.also {
            MixpanelHelper.trackEventAsync(
                "SoundboardSoundShare",
                MixpanelHelper.getParamPair("sound_name"),
                MixpanelHelper.getParamPair("sound_tag"),
                MixpanelHelper.getParamPair("sound_type"),
                "from" to "Floating"
            )
            viewModel.shareSoundEffect(it, this@SoundEffectSearchActivity)
        }
    }
}
