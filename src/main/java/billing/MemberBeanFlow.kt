/*
 * Maps each Preferences snapshot from upstream to a MemberBean, or to null, by collecting upstream
 * through a MemberFlowCollector.
 */
package billing

import com.ellerix.membership.api.bean.MemberBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class MemberBeanFlow(
    private val upstream: Flow<Preferences>
) : Flow<MemberBean?> {
    override suspend fun collect(collector: FlowCollector<MemberBean?>) {
        upstream.collect(MemberFlowCollector(collector))
    }
}
