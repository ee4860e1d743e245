/*
 * Shows the user's saved recordings in a list where each can be played, shared, renamed or
 * deleted, with an inline player for video items. initView links the list adapter's action
 * callbacks to RecordViewModel and to dialogs. It then starts coroutines that copy the view
 * model's records, delete and rename flows into the adapter's dataList, each followed by the
 * matching notify call. The selection flow drives the player panel: null hides it and clears
 * PlayerViewModel.currentFile, while a video record shows it with that file. A player listener
 * added in initView is removed in onDestroy.
 */
package com.ellerix.magicmic.ui.activity

import com.ellerix.common.utils.LogEnable as logEnable
import app.ui.adapter.RecordListAdapter
import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseActivity
import app.base.EmptyViewObserver
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.showToast
import com.ellerix.lib_player.PlayerViewModel
import com.ellerix.magicmic.FmodManager
import com.ellerix.magicmic.R
import app.databinding.ActivityMyRecordBinding
import soundboard.ui.PromptDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import purchase.MyRecordListener
import purchase.NegativeButtonHandler
import purchase.PositiveButtonHandler
import purchase.RecordStateCollector
import purchase.SaveFileHandler
import app.feedback.RecordViewModel
import app.ui.banner.CommonDialog
import java.io.File

class MyRecordActivity : BaseActivity<ActivityMyRecordBinding>() {

    /**
     * Scoped to this activity through ViewModelProvider and created only on first access through
     * the delegate below.
     */
    private val recordViewModelLazy = lazy { ViewModelProvider(this).get(RecordViewModel::class.java) }

    val recordViewModel: RecordViewModel by recordViewModelLazy

    private val playerViewModelLazy = lazy { ViewModelProvider(this).get(PlayerViewModel::class.java) }

    val playerViewModel: PlayerViewModel by playerViewModelLazy

    /**
     * Starts empty; the flow collectors in initView edit its dataList directly and then call the
     * matching notify method themselves.
     */
    val adapter = RecordListAdapter(ArrayList())

    private var recordListener: MyRecordListener? = null

    companion object {
        /**
         * Index 0, the top of the list, where a renamed record is moved.
         */
        private const val NO_POSITION = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        lifecycle.addObserver(FmodManager)
        vb.toolBar.setLeftOnClick {
            finish()
        }
        // Turning off change animations stops RecyclerView from cross-fading a row whenever that
        // row is rebound in place.
        val itemAnimator = vb.rvLocalRecord.itemAnimator
        if (itemAnimator != null && itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        vb.rvLocalRecord.layoutManager = LinearLayoutManager(this)
        vb.rvLocalRecord.adapter = adapter
        adapter.listener = object : RecordListAdapter.OnRecordActionListener {
            override fun onPlay(bean: RecordViewModel.UIRecordBean) {
                recordViewModel.recordPlayToggle(bean, adapter)
            }

            override fun onShare(bean: RecordViewModel.UIRecordBean) {
                recordViewModel.recordShare(bean, this@MyRecordActivity)
            }

            override fun onDelete(bean: RecordViewModel.UIRecordBean) {
                // Deletion only runs from the confirm button; both handlers receive the dialog so
                // they can act on it.
                val dialog = CommonDialog(this@MyRecordActivity)
                dialog.setContentText(R.string.tips_confirm_delete)
                dialog.setConfirmButton(R.string.action_delete) {
                    PositiveButtonHandler(this@MyRecordActivity, bean).invoke(dialog)
                }
                dialog.setCancelButton(R.string.action_cancel) { NegativeButtonHandler.invoke(dialog) }
                dialog.binding.root.setBackgroundResource(R.drawable.dialog_bg)
                dialog.show()
            }

            override fun onRename(bean: RecordViewModel.UIRecordBean) {
                // The prompt is prefilled with the current file name, both as the dialog text and
                // in the editable input.
                val dialog = PromptDialog(this@MyRecordActivity)
                dialog.setClickCallback(SaveFileHandler(this@MyRecordActivity, bean, dialog))
                val fileName = bean.record.fileName
                dialog.text = fileName
                dialog.binding.input.setText(fileName)
                dialog.show()
            }
        }
        // Registered before the first load, so the observer also sees the initial
        // notifyDataSetChanged from the records collector.
        adapter.registerAdapterDataObserver(EmptyViewObserver(adapter, vb.ivEmpty))
        recordViewModel.loadAllRecords()
        playerViewModel.isReady.value = false
        // Kept in a field so onDestroy can remove this same instance from the player.
        recordListener = MyRecordListener(this).also { playerViewModel.player.addListener(it) }
        lifecycleScope.launch { RecordStateCollector(this@MyRecordActivity).collect() }
        playerViewModel.isSeeking.value = true
        SpUtils.Config.hasNewChangeRecord = false
        lifecycleScope.launch {
            // collectLatest swaps in the whole list on each emission, so a full
            // notifyDataSetChanged is used instead of per-item notifications.
            recordViewModel.records.collectLatest {
                adapter.dataList.clear()
                adapter.dataList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            // A null emission means the delete failed and only shows a toast. The index is read
            // before removal because afterwards indexOf would no longer find the bean; for
            // example, a bean at index 3 gives notifyItemRemoved(3).
            recordViewModel.deleteFlow.collectLatest { bean ->
                bean?.let {
                    val position = adapter.dataList.indexOf(bean)
                    adapter.dataList.remove(bean)
                    adapter.notifyItemRemoved(position)
                } ?: showToast(R.string.delete_failed)
            }
        }
        lifecycleScope.launch {
            // A renamed record moves to the top. A bean at index 4 is removed and notified at 4,
            // reinserted and notified at 0, and the list scrolls to 0 so it is visible. A null
            // emission shows a failure toast instead.
            recordViewModel.renameFlow.collectLatest { bean ->
                bean?.let {
                    val position = adapter.dataList.indexOf(bean)
                    adapter.dataList.remove(bean)
                    adapter.dataList.add(NO_POSITION, bean)
                    adapter.notifyItemRemoved(position)
                    adapter.notifyItemInserted(NO_POSITION)
                    vb.rvLocalRecord.scrollToPosition(NO_POSITION)
                } ?: showToast(R.string.update_record_name_failed)
            }
        }
        lifecycleScope.launch {
            // flowWithLifecycle pauses this collection while the activity is below STARTED. A
            // non-null selection that is not a video leaves the player unchanged.
            recordViewModel.selection.flowWithLifecycle(lifecycle).collectLatest { recordBean ->
                if (logEnable) {
                    Log.d("devlog", "playingRecordBean $recordBean")
                }
                if (recordBean == null) {
                    vb.player.isVisible = false
                    playerViewModel.currentFile.value = null
                } else if (recordBean.isVideo) {
                    vb.player.isVisible = true
                    playerViewModel.currentFile.value = File(recordBean.record.path)
                }
            }
        }
    }

    override fun onBackPressed() {
        // While the player is showing, back clears the selection instead of leaving; the selection
        // collector then hides the player and clears currentFile.
        if (vb.player.isVisible) {
            recordViewModel.selection.value = null
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The listener is detached before super.onDestroy, and the field is cleared so it cannot
        // be removed twice.
        recordListener?.let { playerViewModel.player.removeListener(it) }
        recordListener = null
        super.onDestroy()
    }

    override fun inflateBinding() = ActivityMyRecordBinding.inflate(layoutInflater)
}
