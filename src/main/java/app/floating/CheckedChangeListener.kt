package app.floating

import android.widget.RadioGroup
import com.ellerix.common.utils.SpUtils
import com.ellerix.magicmic.R

/**
 * Stores the playback delay of the floating board's delay group: one 500 ms, two 1500 ms, three
 * 2500 ms, five 4500 ms. Kind 1 is the board that App wires; kind 0 the older service's board.
 */
class CheckedChangeListener(private val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val delay = when (checkedId) {
            R.id.one -> 500L
            R.id.two -> 1500L
            R.id.three -> 2500L
            R.id.five -> 4500L
            else -> return
        }
        SpUtils.Config.delayTimeSetting = delay
    }
}
