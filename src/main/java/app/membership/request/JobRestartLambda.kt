/*
 * Returns a coroutine block that cancels the owner's current job, if any, then launches a fresh
 * fetchMember call as the new currentJob.
 */
package app.membership.request

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun jobRestartLambda(owner: TouristsRepository): suspend CoroutineScope.() -> Unit = {
    owner.currentJob?.cancel()
    owner.currentJob = launch {
        owner.fetchMember()
    }
}
