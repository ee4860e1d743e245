/*
 * Maps each preferences snapshot from an upstream flow to a UserBean, emitting null when member_id
 * is absent. ReadTokenLambda takes the first emission to read the token.
 */
package billing

import androidx.datastore.preferences.core.Preferences
import com.ellerix.membership.api.bean.UserBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoFlow constructor(
    private val upstream: Flow<Preferences>
)  : Flow<UserBean?> {

    override suspend fun collect(collector: FlowCollector<UserBean?>) {
        upstream.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val user = if (value.contains(UserPreferenceKeys.memberIdKey)) {
                    // Email and token are required whenever member_id exists and throw if missing.
                    // The fourth argument, the brand id, may be null, which matches how
                    // SaveUserLambda removes it.
                    UserBean(
                        value.get(UserPreferenceKeys.memberIdKey)!!,
                        value[UserPreferenceKeys.emailKey]!!,
                        value[UserPreferenceKeys.tokenKey]!!,
                        value[UserPreferenceKeys.sourcesBrandIdKey]
                    )
                } else {
                    null
                }


                collector.emit(user)
            }

        })

    }

}
