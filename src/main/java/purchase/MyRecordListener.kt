package purchase

import android.util.Log
import com.ellerix.common.utils.logEnable
import com.ellerix.magicmic.ui.activity.MyRecordActivity

class MyRecordListener(private val activity: MyRecordActivity) :
    e2.w_2.c_2 {
    override fun E(state: Int) {
        when (state) {
            // Only states 2 and 3 react; other states are ignored.
            2 -> activity.setLoading(false)
            3 -> activity.showRetry()
        }
    }

    override fun A(error: l2.f_2) {
        if (logEnable) {
            Log.d("jdoe", "error=$error")
        }
        // Only 1002 attempts recovery; 2001 and every other code show retry.
        when (error.a) {
            2001 -> activity.showRetry()
            1002 -> {
                // reload the current item at the current position
                val engine = activity.playerViewModel.engine
                val itemAtIndex = engine.g()
                // If g() returns null, the error is dropped without a retry.
                if (itemAtIndex != null) {
                    with(engine) {
                        L(
                            itemAtIndex,
                            X()
                        )
                        prepare()
                    }
                }
            }
            else -> activity.showRetry()
        }
    }
}
