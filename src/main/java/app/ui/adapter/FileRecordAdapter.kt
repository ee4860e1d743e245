package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio2.FileStartTask
import app.overlay.FloatingOverlayManager
import com.ellerix.common.data.bean.RecordBean
import com.ellerix.common.utils.SpUtils
import com.ellerix.magicmic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The records of the floating board. A tap tells [itemClickListener] and plays the record after
 * the delay chosen on the board.
 */
class FileRecordAdapter(val dataList: ArrayList<RecordBean>) :
    RecyclerView.Adapter<FileRecordAdapter.ViewHolder>() {

    interface OnRecordClickListener {
        fun onRecordClick()
    }

    var itemClickListener: OnRecordClickListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = dataList[position]
        holder.name.text = record.fileName
        holder.itemView.setOnClickListener {
            itemClickListener?.onRecordClick()
            val path = record.path
            FloatingOverlayManager.scope.launch {
                // The delay leaves time to switch to the app that should hear the record; it runs
                // on the main clock, the player prepares off the main thread.
                delay(SpUtils.Config.delayTimeSetting)
                withContext(Dispatchers.IO) { FileStartTask(path).run() }
            }
        }
    }

    override fun getItemCount(): Int = dataList.size
}
