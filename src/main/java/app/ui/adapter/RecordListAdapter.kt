/*
 * Binds recorded clips into RecordItemBinding rows and hands taps to small listener objects:
 * share, rename and play reach the caller's OnRecordActionListener, while delete goes to
 * CategoryClickListener. selectedBean and selected together decide each row's play-button icon.
 * Both bindItem and isCurrent identify a record by its createTime, not by object identity.
 */
package app.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BindingListAdapter
import app.databinding.RecordItemBinding
import app.feedback.RecordViewModel
import app.ui.banner.CategoryClickListener
import com.ellerix.common.utils.BackgroundFileIcon
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.common.utils.timeMillisToMS
import com.ellerix.magicmic.R

class RecordListAdapter(val dataList: ArrayList<RecordViewModel.UIRecordBean>):
    BindingListAdapter<ViewBinding, RecordViewModel.UIRecordBean>(dataList) {
    /**
     * The current record and whether it is active; assigning either field triggers no rebind here,
     * so the caller has to notify the adapter for the icons to change.
     */
    var selectedBean: RecordViewModel.UIRecordBean? = null
    var selected = false
    interface OnRecordActionListener {
        fun onPlay(bean: RecordViewModel.UIRecordBean)
        fun onShare(bean: RecordViewModel.UIRecordBean)
        fun onDelete(bean: RecordViewModel.UIRecordBean)
        fun onRename(bean: RecordViewModel.UIRecordBean)
    }

    var listener: OnRecordActionListener? = null

    override fun createBinding(parent: ViewGroup, inflater: LayoutInflater): ViewBinding {
        return RecordItemBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: ViewBinding, item: RecordViewModel.UIRecordBean) {
        binding as RecordItemBinding
        val data = item.record
        Log.i("TAG", "onBindView: ${data.fileName}")
        // Share alone goes through the anti-dither clicker; the other buttons use plain click
        // listeners.
        binding.ivShare.setOnAntiDitherClicker {
            listener?.onShare(item)
        }
        binding.ivDelete.setOnClickListener(CategoryClickListener(1,this,item))
        // Type 0 makes DualClickListener call onRename and, on the next line, makes
        // TriClickListener call onPlay.
        binding.ivRename.setOnClickListener(DualClickListener(this,item,0))
        binding.root.setOnClickListener(TriClickListener(this,item,0))
        val coverPath = item.coverPath
        binding.ivPlay.apply {
            // With no cover path the button gets the stroke background drawable instead of a file
            // icon.
            if (coverPath != null){
                BackgroundFileIcon(coverPath).show(this)
            }else{
                setBackgroundResource(R.drawable.bg_stroke_record)
            }
            // Check whether this item is the selected record
            if (selectedBean?.record?.createTime == data.createTime) {
                // For the matching row, selected true shows the stop icon and false shows the play
                // icon.
                if (selected){
                    setImageResource(R.drawable.icon_recording_stop)
                }else{
                    setImageResource(R.drawable.icon_recording_play)
                }
            } else {
                // Not the selected record, show the stop icon
                setImageResource(R.drawable.icon_recording_stop)
            }
        }
        data.params?.iconType
        binding.apply {
            tvName.text = data.fileName
            tvChanger.text = data.changerName
            tvDuration.text = data.duration.timeMillisToMS()
        }
    }

    /**
     * Uses the same createTime comparison as bindItem, so a different bean instance for the same
     * record still counts as current.
     */
    fun isCurrent(bean:RecordViewModel.UIRecordBean) = selectedBean?.record?.createTime==bean.record.createTime
}
