/*
 * Shows a paged three-column grid of sound effects for the current category and lets the user
 * play, preview, open actions for, or unlock each one through SoundboardViewModel. It also records
 * a short clip through RecordingService, whose progress RecordViewModel reports. initView wires
 * the clicks and then starts one collector per view-model flow on the view lifecycle. The
 * collectors map recording state onto the floating indicator, list load status onto the refresh
 * layout and adapter, and playback flags and progress onto the stop button and cards. A finished
 * recording opens the edit screen through `launcher`, whose result comes back to onActivityResult;
 * onDestroyView stops the service and unregisters `launcher`.
 */
package app.voice3

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.animation.ScalePulser
import app.base.BaseFragment
import app.databinding.FragmentSoundboardBinding
import app.paging.ListLoadState
import app.paging.PageState
import app.ui.banner.CommonDialog
import app.voice4.ViewClickDispatcher
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.FFmpegUtil
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.ResourceManager
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.getRecordFilePath
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.common.utils.showToast
import com.ellerix.common.utils.stringRes
import com.ellerix.lib_recorder.RecordingService
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import com.ellerix.magicmic.ui.activity.MyRecordActivity
import com.ellerix.magicmic.ui.activity.TutorialActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listeners.DispatchClickListener
import listeners.TaskClickListener
import main.MainViewModel
import soundboard.ui.SoundActionsDialog

class SoundboardFragment : BaseFragment<FragmentSoundboardBinding>(), ActivityResultCallback<ActivityResult> {

    val soundViewModel: SoundboardViewModel by viewModels()
    val recordViewModel: RecordViewModel by viewModels()
    /**
     * Registered in initView rather than at construction, so it is only usable after the view
     * exists; onDestroyView unregisters it only when that registration has happened.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * registerForActivityResult has to be called while the fragment is being constructed, which is
     * why this is a property initializer and not part of initView.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), RecordPermissionCallback(this))

    /**
     * One lazily built adapter instance serves the grid, the span lookup, the listener callbacks
     * and every collector below.
     */
    val adapter by lazy(AdapterFactory)

    /**
     * Lazy because it reads binding, which only exists after the view is created;
     * RecordingStateCollector is the only place that touches it.
     */
    private val recordingAnimator by lazy { ScalePulser(binding.ivRecording, 1.2f to 1.5f) }

    /**
     * A recording is in progress from the tap that starts it (Recording) until the service reports
     * its end; while the service runs the state is Cancelled (the service's start report).
     */
    private val isRecording: Boolean
        get() = recordViewModel.stateFlow.value.let {
            it is RecordViewModel.RecordState.Recording || it is RecordViewModel.RecordState.Cancelled
        }

    /**
     * Runs the action directly, or asks first when a recording is in progress: confirming stops
     * the recording (StopRecordingOnConfirm) and then runs the action; cancel does nothing.
     */
    fun confirmThenRun(action: () -> Unit) {
        if (isRecording) {
            CommonDialog(requireContext()).apply {
                setTitleText(R.string.stop_tips_1)
                setContentText(R.string.stop_tips_2)
                setConfirmButton(R.string.stop) { StopRecordingOnConfirm(this@SoundboardFragment, action)(this) }
                setCancelButton(R.string.cancel) { DismissDialogAction(this) }
                show()
            }
        } else {
            action()
        }
    }

    /**
     * 分页回到第一页
     */
    private object PageResetLambda : Function1<PageState<SoundEffect>, PageState<SoundEffect>> {
        override fun invoke(current: PageState<SoundEffect>): PageState<SoundEffect> {
            // Whatever page was reached, for example page=4 with loadedPage=3, becomes page=1 with
            // loadedPage=0; pull-to-refresh applies this.
            return current.copy(loadedPage = 0, page = 1)
        }
    }

    /**
     * 分页前进一页
     */
    private object PageAdvanceLambda : Function1<PageState<SoundEffect>, PageState<SoundEffect>> {
        override fun invoke(current: PageState<SoundEffect>): PageState<SoundEffect> {
            // The old page becomes loadedPage and page moves one ahead: page=2 with loadedPage=1
            // becomes page=3 with loadedPage=2; load-more applies this.
            return current.copy(
                loadedPage = current.page,
                page = current.page + 1
            )
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSoundboardBinding.inflate(layoutInflater)

    /**
     * Receives the result of the edit screen that RecordingStateCollector starts through launcher,
     * reading back the same two extra keys it sent. A non-empty returned list replaces the second
     * element of categoriesState, while a missing or empty list keeps the old one. If the returned
     * id names the current category the list refreshes; otherwise the matching category from the
     * returned list becomes current. When nothing matches, the current category is left as it is.
     */
    override fun onActivityResult(result: ActivityResult) {
        MyLog.i("SoundboardFragment", "onActivityResult   result=$result.")
        // Result codes 1 and 2 carry an updated category list and the selected category id.
        if (result.resultCode == 1 || result.resultCode == 2) {

            val categories = result.data?.getParcelableArrayListExtra<SoundEffectCategoryBean>("EXTRA_CATEGORY_LIST")
            val id = result.data?.getStringExtra("EXTRA_CURRENT_CATEGORY_ID")
            categories?.takeIf { it.isNotEmpty() }?.let { list ->
                soundViewModel.categoriesState.update { it.copy(second = list) }
            }
            val pickedCategory = soundViewModel.currentCategoryFlow.value
            // If no category is current and the result carries no id, both sides are null, the
            // comparison is true, and the list just refreshes.
            val isSameCategory = pickedCategory?.id == id
            if (isSameCategory) {
                binding.layoutList.refreshLayout.autoRefresh()
            } else {
                val matched = categories?.find { it.id == id }
                if (matched != null) {
                    soundViewModel.applyCategoryAction(CategoryFilterUpdate(matched))
                } else {
                    return
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun initView(savedInstanceState: Bundle?) {
        // Registered on the activity's registry under a fixed key with this fragment as the
        // callback. It is paired with the unregister in onDestroyView.
        launcher = requireActivity().activityResultRegistry.register(
            "SoundboardFragment", ActivityResultContracts.StartActivityForResult(), this
        )
        MixpanelHelper.trackEventByName("SoundboardInterShow")
        binding.run {
            llBottomLeft.setOnClickListener {
                val intent = Intent(requireContext(), TutorialActivity::class.java)
                startActivity(intent)
            }
            llBottomMid.setOnClickListener {
                val intent = Intent(requireContext(), MyRecordActivity::class.java)
                startActivity(intent)
            }
            // Each callback first puts sound_name and sound_tag, then sends the click event. Only
            // the result value differs: Play or Stop, SubscribeInter, or Download.
            adapter.listener = object : SoundEffectAdapter.SoundEffectListener {
                override fun onApply(item: SoundEffectUIBean) {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParamPair("sound_name"),
                        MixpanelHelper.getParamPair("sound_tag"),
                        "from" to "SoundCard",
                        "result" to (if (item.getState() == SoundEffectUIBean.STATE_PLAYING) "Stop" else "Play"),
                        MixpanelHelper.getParamPair("sound_type")
                    )
                    // Runs in the view model's scope, so the selection is not cancelled when the
                    // view is destroyed.
                    soundViewModel.viewModelScope.launch {
                        soundViewModel.apply { selectEffect(item) }
                    }
                }

                override fun onVipRequired(item: SoundEffectUIBean) {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParamPair("sound_name"),
                        MixpanelHelper.getParamPair("sound_tag"),
                        "from" to "SoundCard",
                        "result" to "SubscribeInter",
                        MixpanelHelper.getParamPair("sound_type")
                    )
                    MixpanelHelper.putFrom(TrackingFromType.PurchaseFromType, TrackingEvent.VipSoundEvent)
                    // Any running recording must be confirmed-stopped before the purchase screen
                    // opens.
                    confirmThenRun(OpenPurchaseAction(this@SoundboardFragment))
                }

                override fun onRemove(item: SoundEffectUIBean) {
                    var duration = "0"
                    // Duration stays "0" when no local audio file exists for the item.
                    ResourceManager.getAudioFile(item)?.let { duration = FFmpegUtil.getMediaDuration(it.path) }
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.putParam("sound_duration", duration)
                    // The dialog gets no arguments, so the item is left in
                    // soundViewModel.selectedSound before the dialog is shown.
                    soundViewModel.selectedSound = item
                    SoundActionsDialog().show(childFragmentManager)
                }

                override fun onPreview(item: SoundEffectUIBean) {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParamPair("sound_name"),
                        MixpanelHelper.getParamPair("sound_tag"),
                        "from" to "SoundCard",
                        "result" to "Download",
                        MixpanelHelper.getParamPair("sound_type")
                    )
                    // Downloading runs in the view model's scope, so it continues past the view's
                    // lifetime.
                    soundViewModel.viewModelScope.launch {
                        soundViewModel.downloadEffect(item)
                    }
                }

                override fun onDetach() {
                    binding.layoutList.refreshLayout.autoRefresh()
                }
            }
            layoutList.recyclerView.adapter = adapter
            layoutList.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // While the adapter holds no items, any position shown (such as an
                        // empty-state view) spans all 3 columns; otherwise each card takes one
                        // column.
                        return if (adapter.items.isEmpty()) 3 else 1
                    }
                }
            }
            ivRecord.setOnAntiDitherClicker {
                // Without the permission, this tap only launches the request and starts nothing,
                // so recording needs a later tap once the permission is granted.
                val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                if (!granted) permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                if (granted && !isRecording) {
                    val context = requireContext()
                    val filePath = context.getRecordFilePath(1)
                    RecordingService.RecordingLauncher.startRecording(context, 30_000, filePath)
                    // elapsedRealtime is monotonic, so wall-clock changes do not shift the stored
                    // start time.
                    recordViewModel.lastRecordTime = SystemClock.elapsedRealtime()
                    // The state is set to Recording right away, so another tap before the service
                    // reports back does not start a second recording. The service's start and
                    // stop reports for this file are then followed until the recording ends.
                    recordViewModel.stateFlow.value = RecordViewModel.RecordState.Recording
                    recordViewModel.viewModelScope.launch { recordViewModel.handleRecordingState(filePath) }
                }
            }
            ivRecording.setOnAntiDitherClicker {
                // Only acts while isRecording holds. Here the flag is set to false before the
                // service is stopped, whereas onDestroyView sets it to true before the same stop.
                if (isRecording) {
                    val intent = Intent(requireContext(), RecordingService::class.java)
                    recordViewModel.recording = false
                    requireContext().stopService(intent)
                }
            }
            ivMore.setOnClickListener(TaskClickListener(this@SoundboardFragment, 7))
            tvCategoryName.setOnClickListener(TaskClickListener(this@SoundboardFragment, 7))
            ivSearch.setOnClickListener(ViewClickDispatcher(this@SoundboardFragment, 7))
            searchView.setEditEnable(false)
            searchView.setOnClickListener(ViewClickDispatcher(this@SoundboardFragment, 7))
            noticeView.setOnClickListener(DispatchClickListener(this@SoundboardFragment, 7))
            // updatePage takes a transform of the page state: refresh resets to page 1, and
            // load-more advances one page.
            layoutList.refreshLayout.setOnRefreshListener { soundViewModel.updatePage(PageResetLambda) }
            layoutList.refreshLayout.apply {
                setOnLoadMoreListener { soundViewModel.updatePage(PageAdvanceLambda) }
            }
            ivStop.setOnClickListener {
                // Tapping the playing sound again stops it.
                soundViewModel.selectedCategoryState.value?.let { playing ->
                    soundViewModel.viewModelScope.launch { soundViewModel.selectEffect(playing) }
                }
            }
        }

        // Taken from the activity's provider, so this is the instance shared with the activity
        // rather than one of this fragment's own.
        val mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mainViewModel.registerIndicatorClickHandler(lifecycle) { index ->
            confirmThenRun {
                mainViewModel.selectItem(index)
            }
            // True is returned at once, even when a dialog is shown and the tab switch is delayed
            // until confirmation or never happens.
            true
        }

        // collect suspends while its flow runs, so each flow gets its own launch. The view
        // lifecycle scope cancels them all when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            recordViewModel.stateFlow.collect(RecordingStateCollector(this@SoundboardFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            soundViewModel.filteredEffects.collect(RefreshStateCollector(this@SoundboardFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            soundViewModel.isPlayingFlow.collect(PlayStateCollector(this@SoundboardFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            soundViewModel.playbackState.collect(ProgressCollector(this@SoundboardFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A new handler object is created for every emitted value.
            soundViewModel.selectedCategoryState.collect { PlayingEffectCollector(this@SoundboardFragment).handle(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            soundViewModel.eventFlow.collect { SoundboardEventHandler(this@SoundboardFragment).handle(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            soundViewModel.playerEventFlow.collect { FilterStateCollector(this@SoundboardFragment).handle(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Null categories are skipped; each new category scrolls the grid back to its first
            // card before the name is updated.
            soundViewModel.currentCategoryFlow.filterNotNull().collect { category ->
                binding.layoutList.recyclerView.scrollToPosition(0)
                CategoryNameCollector(this@SoundboardFragment).handle(category)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED and restarts
            // collection on return, so a VIP change made while stopped is applied then.
            UserManager.userVipFLow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(SelectionModeCollector(this@SoundboardFragment))
        }
    }

    override fun onDestroyView() {
        // Stopping the service here keeps a recording from outliving the view; the flag is set
        // before the stop.
        recordViewModel.recording = true
        requireContext().stopService(Intent(requireContext(), RecordingService::class.java))
        if (::launcher.isInitialized) launcher.unregister()
        super.onDestroyView()
    }

    /**
     * Only Cancelled, FinishRecord and Idle change the view; any other state, including Recording,
     * leaves it alone.
     */
    private inner class RecordingStateCollector constructor(private val fmt: SoundboardFragment)
        : FlowCollector<RecordViewModel.RecordState> {


        override suspend fun emit(state: RecordViewModel.RecordState) {
            when (state) {
                is RecordViewModel.RecordState.Cancelled -> {
                    binding.ivRecording.isVisible = true
                    val rect = Rect()
                    // getGlobalVisibleRect gives window coordinates, so the status bar height is
                    // taken off the top. For example, a container at top 300 with a 24 px bar
                    // gives a top margin of 276 and a left margin equal to rect.left.
                    binding.recordingContainer.getGlobalVisibleRect(rect)
                    val params = binding.ivRecording.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        rect.left, rect.top -
                                ScreenUtil.getAbsStatusBarHeight(binding.root), params.rightMargin,
                        params.bottomMargin
                    )
                    recordingAnimator.run {
                        // Nothing starts while an animator is already running or enabled, so
                        // repeated Cancelled states do not start a second animation. Otherwise the
                        // repeat flag picks returnAnimator, and the default is pulseAnimator.
                        when {
                            running -> {}
                            enabled -> {}
                            repeat -> {
                                running = true
                                returnAnimator.start()
                            }

                            else -> {
                                enabled = true
                                pulseAnimator.start()
                            }
                        }
                    }
                    // The moved margins take effect only when the params are assigned back to the
                    // view.
                    binding.ivRecording.layoutParams = params
                }

                is RecordViewModel.RecordState.FinishRecord -> {
                    // Cancels whichever animator its flag marks as active; if neither flag is set,
                    // nothing is cancelled.
                    recordingAnimator.run {
                        when {
                            running -> {
                                running = false
                                returnAnimator.cancel()
                            }
                            enabled -> {
                                enabled = false
                                pulseAnimator.cancel()
                            }
                        }
                    }
                    binding.ivRecording.isVisible = false
                    // Only an efficient recording is reported and handed on. It must have a path
                    // to a file that still exists, otherwise a failure toast is shown instead of
                    // the edit screen.
                    if (state.isEfficient) {
                        MixpanelHelper.trackEventAsync(
                            "SoundboardSoundRecordSuccess",
                            "sound_duration" to state.duration
                        )
                        val localSet =
                            soundViewModel.categoriesState.value.second
                        val path = state.path
                        if (path == null || !File(path).exists()) {
                            showToast(requireContext().stringRes(R.string.text_your_recording_failed_toast))
                        } else {
                            val intent = Intent(requireContext(), SoundEffectEditActivity::class.java)
                            // The edit screen gets the current category list, the current category
                            // id and the audio path. The first two come back under the same keys
                            // in onActivityResult.
                            intent.putParcelableArrayListExtra("EXTRA_CATEGORY_LIST", ArrayList(localSet))
                            intent.putExtra("EXTRA_CURRENT_CATEGORY_ID", soundViewModel.currentCategoryFlow.value?.id)
                            intent.putExtra("EXTRA_AUDIO_FILE_PATH", path)
                            launcher.launch(intent)
                        }
                    }
                }

                is RecordViewModel.RecordState.Idle -> {
                    // Same teardown as FinishRecord, without reporting or opening the edit screen.
                    recordingAnimator.run {
                        when {
                            running -> {
                                running = false
                                returnAnimator.cancel()
                            }

                            enabled -> {
                                enabled = false
                                pulseAnimator.cancel()
                            }
                        }
                    }

                    binding.ivRecording.isVisible = false
                }

                else -> {}
            }
        }

    }

    private inner class SelectionModeCollector(private val fmt: SoundboardFragment) : FlowCollector<Boolean> {
        override suspend fun emit(state: Boolean) {
            // Cards are rebound, with a payload, only when the VIP flag actually changes. The
            // notice view is updated on every emission and shown only to non-VIP users.
            if (adapter.isVip != state) {
                adapter.isVip = state
                adapter.notifyItemRangeChanged(
                    0,
                    adapter.itemCount,
                    SoundEffectViewPayload(2, null)
                )
            }
            binding.noticeView.isVisible = !state
        }
    }

    private inner class RefreshStateCollector(private val fmt: SoundboardFragment)
        : FlowCollector<ListLoadState<List<SoundEffectUIBean>>> {
        override suspend fun emit(value: ListLoadState<List<SoundEffectUIBean>>) {

            MyLog.i("SoundboardFragment", "sound effects in flow: $value")
            when (value.status) {
                // Status 0: refresh finished with more pages possible; the list is submitted and
                // the playing effect is marked again.
                0 -> {
                    binding.layoutList.refreshLayout.run {
                        finishRefresh()
                        setNoMoreData(false)
                        // Statuses 0, 1, 5, 6 and 7 carry the effect list in data. Statuses 4 and
                        // 6 set a different viewType.
                        val effects = value.data
                        adapter.submitItems(true, effects)
                        adapter.selectItem(soundViewModel.selectedCategoryState.value)
                    }
                }

                1 -> {
                    // Status 1: a further page arrived. It is submitted with the same true flag as
                    // status 0, and the playing effect is not marked again.
                    binding.layoutList.refreshLayout.finishLoadMore(true)
                    value.data.run {
                        adapter.submitItems(true, this)
                    }
                }

                2 -> {
                    // The first page is loading: the header shows without starting another
                    // refresh.
                    binding.layoutList.refreshLayout.autoRefreshAnimationOnly()
                }

                5 -> {
                    // Status 5 ends load-more as unsuccessful and leaves the items as they are.
                    binding.layoutList.refreshLayout.finishLoadMore(false)
                }

                4 -> {
                    // Status 4 ends the refresh at once, switches the adapter to viewType 2 and
                    // submits no items.
                    binding.layoutList.refreshLayout.finishRefresh(0, true, false)
                    adapter.viewType = 2
                    adapter.submitItems(false, null)
                }

                3 -> {
                    // Status 3 only ends the refresh; the adapter keeps its current items.
                    binding.layoutList.refreshLayout.finishRefresh()
                }

                6 -> {
                    // Status 6 ends the refresh with no more data, switches to viewType 1 and
                    // submits no items.
                    binding.layoutList.refreshLayout.finishRefreshWithNoMoreData()
                    adapter.viewType = 1
                    adapter.submitItems(false, null)
                }

                7 -> {
                    // Status 7 is a list with no further pages: refresh and load-more are both
                    // closed before the items are submitted.
                    binding.layoutList.refreshLayout.run {
                        finishRefresh()
                        finishLoadMoreWithNoMoreData()
                        val effects = value.data
                        adapter.submitItems(true, effects)
                        adapter.selectItem(soundViewModel.selectedCategoryState.value)
                    }
                }

                else -> {}
            }
        }

    }

    private inner class PlayStateCollector(private val fmt: SoundboardFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // When playback stops, the card progress and the stop button ring both return to 0;
            // while it plays, the button ring is drawn full at 1.0.
            binding.ivStop.setIsPlay(value)
            if (!value) {
                adapter.updateProgress(0f, false)
                binding.ivStop.run {
                    this.playingProgress = 0.0f
                    // postInvalidate asks for a redraw so that the new progress is drawn.
                    postInvalidate()
                }
            } else {
                binding.ivStop.run {
                    this.playingProgress = 1.0f
                    postInvalidate()
                }
            }
        }
    }

    private inner class ProgressCollector(private val fmt: SoundboardFragment)  : FlowCollector<Pair<Int, Any?>?> {
        /**
         * Applied only while the player's state equals 6 and a pair is present. The second value
         * must be a Number: for example, (1500, 3000) gives 1500 / 3000f = 0.5 of the card's
         * progress.
         */
        override suspend fun emit(value: Pair<Int, Any?>?) {
            if (
                soundViewModel.audioPlayer.state.value == 6
                && value != null
            ) {
                val playingProgress =
                    (value.first.toInt() / (value.second as Number).toFloat())
                adapter.updateProgress(playingProgress, true)
            }
        }

    }
}
