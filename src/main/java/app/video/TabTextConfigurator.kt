package app.video

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellerix.common.utils.SimpleFragmentVpAdapter
import java.util.concurrent.atomic.AtomicReference

/**
 * One object serves two roles, and each method casts target to a different type, so only the
 * method matching the type passed in can run without a ClassCastException.
 */
class TabTextConfigurator(private val target: Any) :
    CallbackToFutureAdapter.Resolver<Any?>,
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (target as SimpleFragmentVpAdapter).let {
            tab.text = it.getItem(position).tabName
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        (target as AtomicReference<CallbackToFutureAdapter.Completer<Any?>>).set(completer)
        // The returned value only labels the future in its toString output for debugging.
        return "Data closed"
    }
}
