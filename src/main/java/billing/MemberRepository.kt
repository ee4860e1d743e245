/*
 * Keeps the signed-in user, the member profile and the tourist record in three separate preference
 * DataStores. Each save rewrites one store inside a single edit, and passing null clears that
 * store. Reads decode one snapshot: the token comes through UserInfoFlow and the pay channel
 * through MemberBeanFlow.
 */
package billing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.TouristsInfoBean
import com.ellerix.membership.api.bean.UserBean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class MemberRepository(context: Context) {

    /**
     * Store for the user record. saveUser writes it and readTokenBlocking reads the token from it.
     */
    val userStore: DataStore<Preferences> = context.userPreferences

    /**
     * Store for the member profile. saveMember writes it and MemberBeanFlow decodes it.
     */
    val memberStore: DataStore<Preferences> = context.memberPreferences

    /**
     * Store for the tourist record, written by saveTourists.
     */
    val touristsStore: DataStore<Preferences> = context.touristsPreferences

    /**
     * The stored token, read on the calling thread; "" when nobody is signed in.
     */
    fun readTokenBlocking(): String = runBlocking {
        // first() takes the current snapshot and stops collecting. A null decoded value and a null
        // token both give the empty string.
        UserInfoFlow(userStore.data).first()?.token ?: ""
    }

    /**
     * Gives null when no member is stored or the stored member has no permission. Otherwise it
     * gives the stored pay channel.
     */
    suspend fun fetchPayChannel() = MemberBeanFlow(memberStore.data).first()?.permission?.payChannel


    /**
     * These are three separate edits, so each store clears atomically, but a failure partway
     * leaves the earlier stores cleared. The tourist goes first: a cleared user makes UserManager
     * load a tourist unless one is stored, and that new tourist must not be wiped after.
     */
    suspend fun clearAll() {
        saveTourists(null)
        saveUser(null)
        saveMember(null)
    }

    suspend fun saveMember(bean: MemberBean?) {
        // The whole body runs as one DataStore edit, so readers see either the old member or the
        // new one, never a mix of fields.
        memberStore.edit { prefs ->
            if (bean == null) {
                // clear removes every key in the member store.
                prefs.clear()
                return@edit
            }
            // The required fields are always overwritten. The optional fields below are written
            // when set and removed when null, so a saved bean replaces the previous one instead of
            // leaving stale values.
            prefs[UserPreferenceKeys.idKey] = bean.id
            prefs[UserPreferenceKeys.emailKey] = bean.email
            prefs[UserPreferenceKeys.firstNameKey] = bean.firstName
            prefs[UserPreferenceKeys.lastNameKey] = bean.lastName
            prefs[UserPreferenceKeys.vipTypeKey] = bean.vipType
            prefs[UserPreferenceKeys.vipTypeOfProductKey] = bean.vipTypeOfProduct
            // A null permission removes all seven permission keys. MemberFlowCollector keys off
            // permissionIdKey, so it then reads the permission back as null.
            bean.permission?.also {
                prefs[UserPreferenceKeys.permissionIdKey] = it.permissionId
                prefs[UserPreferenceKeys.skuIdKey] = it.skuId
                prefs[UserPreferenceKeys.buyUrlKey] = it.buyUrl
                prefs[UserPreferenceKeys.payChannelKey] = it.payChannel
                prefs[UserPreferenceKeys.statusKey] = it.status
                prefs[UserPreferenceKeys.failureTimeKey] = it.failureTime
                prefs[UserPreferenceKeys.failureTimeTextKey] = it.failureTimeText
            } ?: run {
                prefs.remove(UserPreferenceKeys.permissionIdKey)
                prefs.remove(UserPreferenceKeys.skuIdKey)
                prefs.remove(UserPreferenceKeys.buyUrlKey)
                prefs.remove(UserPreferenceKeys.payChannelKey)
                prefs.remove(UserPreferenceKeys.statusKey)
                prefs.remove(UserPreferenceKeys.failureTimeKey)
                prefs.remove(UserPreferenceKeys.failureTimeTextKey)
            }
            // also returns the non-null value, so remove runs only when the field is null.
            bean.address?.also { prefs[UserPreferenceKeys.addressKey] = it }
                ?: prefs.remove(UserPreferenceKeys.addressKey)
            bean.country?.also { prefs[UserPreferenceKeys.countryKey] = it }
                ?: prefs.remove(UserPreferenceKeys.countryKey)
            bean.birthday?.also { prefs[UserPreferenceKeys.birthdayKey] = it }
                ?: prefs.remove(UserPreferenceKeys.birthdayKey)
            bean.gender?.also { prefs[UserPreferenceKeys.genderKey] = it }
                ?: prefs.remove(UserPreferenceKeys.genderKey)
            bean.genderCode?.also { prefs[UserPreferenceKeys.genderCodeKey] = it }
                ?: prefs.remove(UserPreferenceKeys.genderCodeKey)
            bean.countryCode?.also { prefs[UserPreferenceKeys.countryCodeKey] = it }
                ?: prefs.remove(UserPreferenceKeys.countryCodeKey)
            bean.noticeEmail?.also { prefs[UserPreferenceKeys.noticeEmailKey] = it }
                ?: prefs.remove(UserPreferenceKeys.noticeEmailKey)
            bean.modifiedNoticeEmail?.also { prefs[UserPreferenceKeys.modifiedNoticeEmailKey] = it }
                ?: prefs.remove(UserPreferenceKeys.modifiedNoticeEmailKey)

        }
    }

    suspend fun saveUser(bean: UserBean?) {
        // The edit body is a SaveUserLambda built from bean, including the null that clearAll
        // passes.
        userStore.edit(SaveUserLambda(bean))
    }

    suspend fun saveTourists(bean: TouristsInfoBean?) {
        // Has the same shape as saveMember, applied to the tourist store: null clears the store,
        // otherwise the fields are written in one edit.
        touristsStore.edit { prefs ->
            if (bean == null) {
                prefs.clear()
                return@edit
            }
            // idKey, vipTypeKey and the permission keys are the same key objects the member store
            // uses. The values stay separate because each store is its own DataStore.
            prefs[UserPreferenceKeys.idKey] = bean.id
            prefs[UserPreferenceKeys.touristsCodeKey] = bean.touristsCode
            prefs[UserPreferenceKeys.softwareCodeKey] = bean.softwareCode
            prefs[UserPreferenceKeys.vipTypeKey] = bean.vipType
            prefs[UserPreferenceKeys.vipTypeOfProductKey] = bean.vipTypeOfProduct
            // As in saveMember, the permission keys are written together or removed together.
            bean.permission?.also {
                prefs[UserPreferenceKeys.permissionIdKey] = it.permissionId
                prefs[UserPreferenceKeys.skuIdKey] = it.skuId
                prefs[UserPreferenceKeys.buyUrlKey] = it.buyUrl
                prefs[UserPreferenceKeys.payChannelKey] = it.payChannel
                prefs[UserPreferenceKeys.statusKey] = it.status
                prefs[UserPreferenceKeys.failureTimeKey] = it.failureTime
                prefs[UserPreferenceKeys.failureTimeTextKey] = it.failureTimeText
            } ?: run {
                prefs.remove(UserPreferenceKeys.permissionIdKey)
                prefs.remove(UserPreferenceKeys.skuIdKey)
                prefs.remove(UserPreferenceKeys.buyUrlKey)
                prefs.remove(UserPreferenceKeys.payChannelKey)
                prefs.remove(UserPreferenceKeys.statusKey)
                prefs.remove(UserPreferenceKeys.failureTimeKey)
                prefs.remove(UserPreferenceKeys.failureTimeTextKey)
            }
        }
    }

}
