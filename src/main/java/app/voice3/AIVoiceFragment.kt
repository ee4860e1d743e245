/*
 * Shows the AI voice screen: a two-page banner, a row of category tabs kept in step with a
 * ViewPager2 of category pages, and buttons to record, pick an audio file, search or buy. initView
 * wires the views, then starts coroutines on lifecycleScope that collect view model flows. The
 * current voice drives the motion layout and its preview image. The category list feeds both the
 * tab adapter and the pager adapter. Other flows open the editor, route play requests, show or
 * hide a loading dialog and hide the VIP icon. Picked and downloaded audio both end in
 * VoiceEdit2Activity with the value 1.
 */
package app.voice3

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ellerix.common.utils.LogEnable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.base.BaseFragment
import app.camera.AppCamera
import app.databinding.FragmentAiVoiceBinding
import app.databinding.ItemVoiceCategoryBinding
import listeners.ActionClickListener2
import listeners.MultiActionClickListener
import app.audio2.AudioPlayer2
import app.route.AppBuildConfig
import app.route.AppContextHolder
import app.ui.banner.LayoutBannerAdapter
import app.ui.banner.RootViewHolder
import app.ui.banner.SpacingDecoration
import app.utils.getFilePath
import com.bumptech.glide.Glide
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.colorRes
import com.ellerix.common.utils.dimensionPixelOffsetRes
import com.ellerix.common.utils.getLayoutInflater
import com.ellerix.common.utils.showToast
import com.ellerix.common.utils.toVoiceCapture
import com.ellerix.lib_player.VoiceEdit2Activity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AIVoiceFragment : BaseFragment<FragmentAiVoiceBinding>() {
    /**
     * Scoped to this fragment by viewModels(), so every flow collected in initView comes from one
     * instance that lives as long as the fragment.
     */
    val viewModel: VoiceViewModel2 by viewModels()

    /**
     * Registered as a field initializer because result launchers must be registered while the
     * fragment is being initialized; a cancelled picker gives a null uri and nothing happens.
     */
    private val audioPicker: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        AudioPickerContract()
    ) { uri ->
        Log.e("xihh", "registerFragmentResult()====, $uri")
        if (uri != null) {
            // Stops the current playback, passing true, before the editor opens on the picked
            // file.
            AudioPlayer2.stopPlayback(true)
            val filePath = uri.getFilePath(requireContext())
            // A uri that cannot be turned into a file path stops here, and the editor does not
            // open.
            if (filePath == null) {
                Log.e("xihh", "registerFragmentResult() filePath为空", )
                return@registerForActivityResult
            }

            if (LogEnable) {
            Log.e("xihh", "----------filePath=$filePath ")
            }
            // The id of the selected voice goes with the path, or null when no voice is chosen.
            VoiceEdit2Activity.starter.start(requireContext(), filePath, 1, viewModel.currentVoice.value?.voice?.id)
        }

    }


    override fun initView(savedInstanceState: Bundle?) {
        // The long-click on the title is attached only in debug builds.
        if (AppBuildConfig.IS_DEBUG) {
            lifecycleScope.launch {
                binding.tvTitle.setOnLongClickListener(DeviceCodeLongClickListener(this@AIVoiceFragment))
            }
        }
        //滚动Banner
        binding.banner.adapter = classTabAdapter

        //底部指示器
        binding.banner.setIndicator(binding.indicator, false)

        //搜索
        binding.btnSearch.setOnClickListener { showSearch() }

        binding.btnRecord.setOnClickListener { openRecord() }
        binding.btnFile.setOnClickListener { openFile() }
        binding.vipIcon.setOnClickListener { PurchaseActivity.start(requireActivity()) }

        binding.rvClass.adapter = voiceCategoryAdapter
        binding.vpVoice.adapter = pagerAdapterLazy
        // The count check adds the horizontal spacing only once per RecyclerView; a second
        // decoration would double the gaps between tabs.
        if (binding.rvClass.itemDecorationCount == 0) {
            val space = AppContextHolder.getContext().dimensionPixelOffsetRes(R.dimen.dp_5)
            binding.rvClass.addItemDecoration(
                SpacingDecoration(
                    Rect(space, 0, space, 0),
                )
            )
        }
        // keep the category tabs and the pages in sync
        voiceCategoryAdapter.recyclerView = binding.rvClass
        binding.rvClass.adapter = voiceCategoryAdapter
        // A tab tap moves the pager through the adapter's click callback, and this callback
        // reports page changes back to the adapter, so the two stay in step in both directions.
        binding.vpVoice.registerOnPageChangeCallback(voiceCategoryAdapter.pageChangeListener)

        //region onserver
        lifecycleScope.launch {
            // This flow is collected only while the fragment is STARTED; collectLatest drops an
            // unfinished update when a newer voice arrives.
            viewModel.currentVoice
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    if (it == null) {
                        // With no voice, the motion layout jumps to its start state instead of
                        // animating back.
                        binding.motionLayout.progress = 0.0f
                    } else {
                        binding.motionLayout.transitionToEnd()
                        // Voices of type 0 get a padded image on a solid background; every other
                        // type fills the view with no background.
                        if (it.voice.type == 0) {
                            val padding = resources.getDimensionPixelSize(2131165334)
                            binding.ivCurVoice.setPadding(padding, padding, padding, padding)
                            binding.ivCurVoice.setBackgroundColor(0xFF243585.toInt())
                        } else {
                            binding.ivCurVoice.setPadding(0, 0, 0, 0)
                            binding.ivCurVoice.setBackgroundColor(0)
                        }
                        it.icon.show(binding.ivCurVoice)
                    }
                }
        }
        lifecycleScope.launch {
            // Requests the categories first; the list then arrives through categoryFlow, which has
            // no flowWithLifecycle, so it keeps updating while the fragment is stopped.
            viewModel.voiceCategories()
            viewModel.categoryFlow.collectLatest {
                pagerAdapterLazy.categories = it
                // The pager adapter gets its new list by plain assignment, with no diffing, so it
                // must be told that all data changed; the tab adapter diffs through submitList.
                pagerAdapterLazy.notifyDataSetChanged()
                voiceCategoryAdapter.submitList(it)
            }
        }

        lifecycleScope.launch {
            viewModel.downloadState.collectLatest {
                // Each downloaded file opens the editor with a null voice id, unlike a picked
                // file, which carries the current voice id.
                VoiceEdit2Activity.starter.start(requireContext(), it.absolutePath, 1, null)
            }
        }
        lifecycleScope.launch {
            viewModel.playRequestsFlow
                .collectLatest {
                    // Codes 1 and 2 open the login and purchase screens, 3 and 4 show toasts, and
                    // any other value is ignored.
                    when (it) {
                        1 -> LoginActivity.Launcher.start(requireActivity(), "0", true)
                        2 -> PurchaseActivity.start(requireActivity())

                        3 -> showToast(R.string.common_tip_voice_error)
                        4 -> showToast(R.string.common_tip_voice_no_network)
                    }

                }

        }

        lifecycleScope.launch {
            // filterNotNull skips null states, so the dialog is neither shown nor hidden until a
            // real state arrives.
            viewModel.loadingState.loading.filterNotNull()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    if (it) {
                        showLoading(false)
                    } else {
                        hideLoading()
                    }

                }

        }
        //endregion
        lifecycleScope.launch {
            UserManager.userVipFLow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    if (LogEnable) {
                        Log.d("xihh", "AIVoiceFragment: bindViewData   userVipFLow=$it")
                    }
                    // VIP users never see the purchase icon; it shows again if the flow emits
                    // false.
                    binding.vipIcon.visibility = if (it) View.GONE else View.VISIBLE
                }
        }


    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentAiVoiceBinding {
        // Inflated without attaching to group; the fragment attaches the returned root itself.
        return FragmentAiVoiceBinding.inflate(layoutInflater)
    }

    // 创建分类适配器
    private val voiceCategoryAdapter =
        VoiceCategoryAdapter { bean, position ->
            lifecycleScope.launch {
                trackVoiceTypeClickEvent(bean)
            }
            // Passing false turns off smooth scrolling, so a tab tap jumps straight to its page.
            binding.vpVoice.setCurrentItem(position, false)

        }

    /**
     * Lazy, so childFragmentManager and lifecycle are first read when initView uses the adapter,
     * not while the fragment is being constructed.
     */
    private val pagerAdapterLazy: VoiceCategoryPagerAdapter by lazy {
        VoiceCategoryPagerAdapter( childFragmentManager, lifecycle)
    }

    //region adapter
    // 创建分类适配器
    class VoiceCategoryAdapter(val onItemClick: (bean: VoiceCategoryUIBean, pos: Int) -> Unit) :
        ListAdapter<VoiceCategoryUIBean, VoiceCategoryAdapter.CategoryViewHolder>(
            SoundboardItemDiffCallback()
        ) {
        /**
         * Assigned from initView before the page-change callback is registered; null until then.
         */
        var recyclerView: RecyclerView? = null

        // 初始化 ViewPager2 监听器
        val pageChangeListener: ViewPager2.OnPageChangeCallback by lazy {
            // Built lazily from this adapter, so each adapter has a single listener.
            CategoryPageListener(this)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val item = getItem(position)
            holder.vb.apply {
                root.setOnClickListener {
                    // Reads the holder's position at click time, since items may have moved after
                    // binding; NO_POSITION drops the click.
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) onItemClick(getItem(pos), pos)
                }
                // Selection comes from the item itself: selected tabs get white fake-bold text,
                // and the others get the grey colour with normal weight.
                root.isSelected = item.isSelected

                val bean = item.bean
                tvName.text = bean.name
                if (item.isSelected) {
                    tvName.setTextColor(AppContextHolder.getContext().colorRes(R.color.common_white))
                    tvName.paint.isFakeBoldText = true
                } else {
                    tvName.setTextColor(AppContextHolder.getContext().colorRes(R.color.text_color_74))
                    tvName.paint.isFakeBoldText = false
                }

                // A blank icon url hides the image; any other url is loaded again by Glide on each
                // bind.
                if (bean.icon_url.isBlank()) {
                    iv.visibility = View.GONE
                } else {
                    iv.visibility = View.VISIBLE
                    Glide.with(iv)
                        .load(bean.icon_url)
                        .into(iv)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(
                ItemVoiceCategoryBinding.inflate(
                    parent.getLayoutInflater(),
                    parent,
                    false
                )
            )
        }

        class CategoryViewHolder(val vb: ItemVoiceCategoryBinding) :
            RecyclerView.ViewHolder(vb.root)
    }
    //endregion


    override fun onResume() {
        super.onResume()
        binding.banner.setCurrentItem(binding.banner.currentItem, false)

    }


    override fun onStop() {
        super.onStop()
        // Playback ends whenever the fragment stops, here with false, unlike the true passed
        // before a picked file is opened.
        AudioPlayer2.stopPlayback(false)
    }


    private val classTabAdapter =
        object :
            LayoutBannerAdapter<Int>(listOf(R.layout.item_voice_tab_1, R.layout.item_video_tab_2)) {

            override fun onBindView(
                holder: RootViewHolder,
                data: Int,
                position: Int,
                size: Int
            ) {
                // Each banner page's data is its layout resource id, and the click listener
                // receives that id.
                holder.root.setOnClickListener(ActionClickListener2(data, this@AIVoiceFragment))

            }

            override fun getLayoutRes(position: Int): Int {
                // mDatas holds the two layout ids, so the layout for a position is the data at
                // that position.
                return mDatas[position]
            }
        }

    //region handle event
    private fun showSearch() {
        VoiceSearchFragment.show(requireActivity() as AppCompatActivity)
    }

    private fun openRecord() {
        // The record and file buttons both check canVoiceSpeaking first and otherwise show the
        // same error toast.
        if (AppCamera.canVoiceSpeaking()) {
            // A voice chosen on the tab goes to the recording screen with the tab's voices (code 5).
            if (viewModel.currentVoice.value != null) return MultiActionClickListener(this, 5).onClick(binding.btnRecord)
            // With no voice chosen, this opens plain voice capture tied to this fragment's
            // lifecycle.
            toVoiceCapture(requireActivity(), lifecycle)
        } else {
            showToast(getString(R.string.common_tip_voice_error))
        }
    }

    private fun openFile() {
        if (AppCamera.canVoiceSpeaking()) {
            // Opens the document picker limited to audio.
            this.audioPicker.launch(arrayOf("audio/*"))
        } else {
            showToast(getString(R.string.common_tip_voice_error))
        }
    }
    //endregion


    suspend fun trackVoiceTypeClickEvent(bean: VoiceCategoryUIBean) {
    }

    /** Opens the recording screen with the tab's voices and the chosen one (ApplySelectedVoiceSuspend). */
    suspend fun applySelectedVoice() {
        ApplySelectedVoiceSuspend(this).run()
    }

    class AudioPickerContract : ActivityResultContracts.OpenDocument() {
        override fun createIntent(context: Context, input: Array<String>): Intent {
            val intent = super.createIntent(context, input)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("audio/*")
            return intent
        }

    }

    companion object {
        val defaultIndex = 0
    }
}
