/*
 * Writes a user into mutable preferences, with the shape of a preferences DataStore edit
 * transform: a null user clears the store, and otherwise the member id, email and token are set
 * and the brand id is either set or removed.
 */
package billing

import androidx.datastore.preferences.core.MutablePreferences
import com.ellerix.membership.api.bean.UserBean

 class SaveUserLambda(
    private val user: UserBean?
) : suspend (MutablePreferences) -> Unit {


    override suspend fun invoke(
        p1: MutablePreferences
    ) {
        if (user == null) {
            p1.clear()
        } else {
            p1[UserPreferenceKeys.memberIdKey] = user.memberID
            p1[UserPreferenceKeys.emailKey] = user.email
            p1[UserPreferenceKeys.tokenKey] = user.token

            val sourcesBrandId = user.sourcesBrandId
            // The brand id is removed rather than left alone, so a value from an earlier user
            // cannot remain, since UserInfoFlow reads it back as optional.
            if (sourcesBrandId == null) {
                p1.remove(UserPreferenceKeys.sourcesBrandIdKey)
            } else {
                p1[UserPreferenceKeys.sourcesBrandIdKey] =
                    sourcesBrandId
            }
        }
    }


}
