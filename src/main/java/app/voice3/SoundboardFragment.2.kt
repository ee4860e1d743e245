package app.voice3

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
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
import app.ui.banner.CommonDialog
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.FFmpegUtil
import com.ellerix.common.utils.ResourceManager
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.getRecordFilePath
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.lib_recorder.RecordingService
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import soundboard.ui.SoundActionsDialog

class SoundboardFragment : BaseFragment<FragmentSoundboardBinding>(), ActivityResultCallback<ActivityResult> {

    private val soundViewModel: SoundboardViewModel by viewModels()
    private val recordViewModel: RecordViewModel by viewModels()
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    // Runs the action directly, or asks first when a recording is in progress.
    private val runWithConfirmation = { action: () -> Unit ->
        if (recordViewModel.stateFlow.value is RecordViewModel.RecordState.Recording) {
            // Cancel does nothing, so the action only runs after the recording has been stopped
            // through the confirm button.
            CommonDialog(requireContext()).apply {
                setTitleText(R.string.stop_tips_1)
                setContentText(R.string.stop_tips_2)
                setConfirmButton(R.string.stop) {
                    recordViewModel.recording = false
                    requireContext().stopService(Intent(requireContext(), RecordingService::class.java))
                    action()
                }
                setCancelButton(R.string.cancel) { }
                show()
            }
        } else {
            action()
        }
    }

    /**
     * Registered in a property initializer so it runs while the fragment is being constructed,
     * since the Activity Result API rejects registration once the fragment has reached STARTED.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), RecordResultCallback(this))

    private val adapter by lazy { SoundEffectAdapter() }

    private val recordingAnimator by lazy { ScalePulser(binding.ivRecording, 1.2f to 1.5f) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSoundboardBinding.inflate(layoutInflater)

    override fun onActivityResult(result: ActivityResult) {
        if (logEnable) Log.d("devtag", "SoundboardFragment: onActivityResult   result=$result.")
        // Result codes 1 and 2 carry an updated category list and the selected category id.
        if (result.resultCode == 1 || result.resultCode == 2) {

            val categories = result.data?.getParcelableArrayListExtra<SoundEffectCategoryBean>("EXTRA_CATEGORY_LIST")
            val id = result.data?.getStringExtra("EXTRA_CURRENT_CATEGORY_ID")
            // A null or empty list leaves the current categories untouched; only a non-empty list
            // replaces the second element of the pair.
            categories?.takeIf { it.isNotEmpty() }?.let { list ->
                soundViewModel.categoriesState.update { it.copy(second = list) }
            }
            val pickedCategory = soundViewModel.currentCategoryFlow.value
            // If both the returned id and the current category are null, this counts as the same
            // category and the list is refreshed.
            val isSameCategory = pickedCategory?.id == id
            if (isSameCategory) {
                binding.layoutList.refreshLayout.i()
            } else {
                val matched = categories?.find { it.id == id }
                if (matched != null) {
                    soundViewModel.applyCategoryAction(CategoryFilterUpdate(matched))
                } else {
                    // When the returned id matches no returned category, nothing further is done.
                    return
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun initView(savedInstanceState: Bundle?) {
        // Registered on the activity's registry rather than the fragment's, under the fixed key
        // "SoundboardFragment", with this fragment as the callback that receives the result in
        // onActivityResult.
        activityLauncher = requireActivity().activityResultRegistry.register(
            "SoundboardFragment", ActivityResultContracts.StartActivityForResult(), this
        )
        MixpanelHelper.trackEventByName("SoundboardInterShow")
        binding.run {
            llBottomLeft.setOnClickListener {
                val intent = Intent(requireContext(), FloatingMicActivity::class.java)
                startActivity(intent)
            }
            llBottomMid.setOnClickListener {
                val intent = Intent(requireContext(), MyRecordingsActivity::class.java)
                startActivity(intent)
            }
            adapter.listener = object : SoundEffectAdapter.SoundEffectListener {
                override fun onApply(item: SoundEffectUIBean) {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParam("sound_name"),
                        MixpanelHelper.getParam("sound_tag"),
                        "from" to "SoundCard",
                        "result" to (if (item.state == 5) "Stop" else "Play"),
                        MixpanelHelper.getParam("sound_type")
                    )
                    soundViewModel.viewModelScope.launch {
                        soundViewModel.apply { selectEffect(item) }
                    }
                }

                override fun onVipRequired(item: SoundEffectUIBean) {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParam("sound_name"),
                        MixpanelHelper.getParam("sound_tag"),
                        "from" to "SoundCard",
                        "result" to "SubscribeInter",
                        MixpanelHelper.getParam("sound_type")
                    )
                    MixpanelHelper.putFrom(TrackingFromType.PurchaseFromType, TrackingEvent.VipSoundEvent)
                    // Goes through the confirmation, so an active recording is stopped first, or
                    // the purchase page is not opened at all.
                    runWithConfirmation { openPurchasePage(requireContext()) }
                }

                override fun onRemove(item: SoundEffectUIBean) {
                    // Stays "0" when the effect has no local audio file.
                    var duration = "0"
                    ResourceManager.getAudioFile(item)?.let { duration = FFmpegUtil.getMediaDuration(it.path) }
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.putParam("sound_duration", duration)
                    // Stored before the dialog is shown.
                    soundViewModel.selectedSound = item
                    SoundActionsDialog().show(childFragmentManager)
                }

                override fun onPreview(item: SoundEffectUIBean) {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParam("sound_name"),
                        MixpanelHelper.getParam("sound_tag"),
                        "from" to "SoundCard",
                        "result" to "Download",
                        MixpanelHelper.getParam("sound_type")
                    )
                    soundViewModel.viewModelScope.launch {
                        soundViewModel.downloadEffect(item)
                    }
                }

                override fun onDetach() {
                    binding.layoutList.refreshLayout.i()
                }
            }
            layoutList.recyclerView.adapter = adapter
            layoutList.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // With no items, each position spans all 3 columns; otherwise items are
                        // laid out three per row.
                        return if (adapter.items.isEmpty()) 3 else 1
                    }
                }
            }
            ivRecord.setOnAntiDitherClicker {
                val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                // A tap without permission only requests it and never starts recording in the same
                // tap.
                if (!granted) requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                // Tapping while already recording starts nothing.
                if (granted && recordViewModel.stateFlow.value !is RecordViewModel.RecordState.Recording) {
                    val context = requireContext()
                    val filePath = getRecordFilePath(context, 1)
                    RecordingService.RecordingLauncher.startRecording(context, 30_000, filePath)
                    // elapsedRealtime is monotonic, so the stored time is unaffected by wall-clock
                    // changes.
                    recordViewModel.lastRecordTime = SystemClock.elapsedRealtime()
                    // The state is set to Recording right away, so another tap before the service
                    // reports back does not start a second recording.
                    recordViewModel.viewModelScope.launch { recordViewModel.run { stateFlow.value = RecordViewModel.RecordState.Recording } }
                }
            }
            ivRecording.setOnAntiDitherClicker {
                // Ignored unless a recording is in progress.
                if (recordViewModel.stateFlow.value is RecordViewModel.RecordState.Recording) {
                    val intent = Intent(requireContext(), RecordingService::class.java)
                    recordViewModel.recording = false
                    requireContext().stopService(intent)
                }
            }
            ivMore.setOnClickListener {
                activityLauncher.launch(Intent(requireContext(), SoundEffectLoadingActivity::class.java))
            }
            ivSearch.setOnClickListener { SearchActivity.gotoThisPage(requireContext()) }
            searchView.setEditEnable(false)
            searchView.setOnClickListener { SearchActivity.gotoThisPage(requireContext()) }
            layoutList.refreshLayout.setOnRefreshListener { soundViewModel.refresh() }
            layoutList.refreshLayout.apply {
                setOnLoadMoreListener { soundViewModel.loadMore() }
            }
            ivPlay.setOnClickListener {
                recordViewModel.playRecord()
            }
            ivStop.setOnClickListener {
                recordViewModel.stopPlayback()
            }
        }

        val voiceViewModel = ViewModelProvider(requireActivity()).get(VoiceViewModel::class.java)
        // Returns true even when the tab change waits on the dialog or the user cancels it.
        voiceViewModel.registerIndicatorClickHandler(lifecycle) { index ->
            runWithConfirmation {
                voiceViewModel.topPreview =
                    VoiceSoundEffectTabLayout.Tab.fromOrdinal(index)
            }
            true
        }

        lifecycleScope.launch {
            recordViewModel.eventFlow.collectLatest { event ->
                when (event) {
                    RecordEvent.StopRecord -> {
                        binding.run {
                            layoutNotRecord.visibility = View.GONE
                            layoutRecording.visibility = View.VISIBLE
                            // This is where recordingAnimator is first touched, after the view
                            // exists, so its lazy access to binding is valid.
                            recordingAnimator.start()
                        }
                    }
                    RecordEvent.RecordComplete -> {
                        binding.run {
                            layoutRecording.visibility = View.GONE
                            layoutNotRecord.visibility = View.VISIBLE
                            recordingAnimator.stop()
                        }
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            soundViewModel.filteredEffects.collectLatest { list ->
                adapter.submitList(list)
            }
        }
        lifecycleScope.launch {
            soundViewModel.isPlayingFlow.collectLatest { playing ->
                binding.ivPlay.playing = playing
                if (playing) {
                    binding.ivStop.visibility = View.VISIBLE
                } else {
                    binding.ivStop.visibility = View.GONE
                    // Playback progress is reset to the start whenever playing stops.
                    binding.ivPlay.progress = 0f
                }
            }
        }
        lifecycleScope.launch {
            soundViewModel.playbackState.collectLatest { s ->
                binding.ivPlay.progress = s.progress.toFloat() / s.duration
            }
        }
        lifecycleScope.launch {
            soundViewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is SoundEffectEvent.SelectSuccess -> adapter.selectEffect(event.effect.position)
                    is SoundEffectEvent.EffectDeselected -> adapter.removeEffect(event.effect.position)
                    is SoundEffectEvent.Success -> {
                        ToastHelp.showToastTip(activity = requireActivity(), bgRes = R.drawable.sound_toast_background, iconRes = R.mipmap.check, msgRes = R.string.toast_sound_add_success)
                    }
                    is SoundEffectEvent.SoundError -> ToastHelp.add_fail(requireContext())
                    is SoundEffectEvent.DownloadComplete -> adapter.downloadComplete(event.effect)
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            soundViewModel.playerEventFlow.collectLatest { event ->
                when (event) {
                    is SoundEffectEvent.PlayError -> ToastHelp.add_fail(requireContext())
                    is SoundEffectEvent.PlayComplete -> adapter.completePlaying(event.effect)
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            soundViewModel.visibleCategory.collectLatest { visible ->
                binding.layoutList.recyclerView.scrollToPosition(0)
                binding.tvTitle.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            soundViewModel.currentCategoryFlow.filterNotNull().collectLatest { category ->
                binding.tvTitle.text = category.name
            }
        }
        lifecycleScope.launch {
            soundViewModel.pageLoader.state.filterNotNull().collectLatest { state ->
                binding.layoutList.refreshLayout.run {
                    // Both indicators are finished on every page state, whether a refresh or a
                    // load-more produced it.
                    finishRefresh()
                    finishLoadMore()
                    // Load-more stays enabled until the loader reports the end of the data.
                    setEnableLoadMore(!state.isEnd)
                }
            }
        }
        lifecycleScope.launch {
            // Collected only while the fragment is at least STARTED; collection restarts when it
            // becomes visible again.
            UserManager.userVipFLow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest { vip ->
                soundViewModel.setSelectedEnable(vip)
                adapter.setSelectedEnable(vip)
            }
        }
    }

    override fun onDestroyView() {
        // Unlike the user-initiated stops, which clear recording, this sets it to true before
        // stopping the service. The service is stopped whenever the view is destroyed.
        recordViewModel.recording = true
        requireContext().stopService(Intent(requireContext(), RecordingService::class.java))
        // The service is stopped before calling super.
        super.onDestroyView()
    }
}
