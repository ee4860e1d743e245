/*
 * Turns each preferences snapshot into the value sent downstream. When the id key is stored, it
 * builds a MemberBean from the stored member fields. Otherwise it emits null, which means no
 * member is saved. The permission is built only when a permission id is stored, and then every
 * permission field except the SKU must also be present.
 */
package billing

import androidx.datastore.preferences.core.Preferences
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.MemberPermissionBean
import kotlinx.coroutines.flow.FlowCollector

class MemberFlowCollector(
    private val collector: FlowCollector<MemberBean?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The id key alone decides whether a member exists. Email, names and both vip fields are
        // then read with !!, so a snapshot that has an id but lacks any of them throws
        // NullPointerException into the collecting flow.
        if (value.contains(UserPreferenceKeys.idKey)) {
            collector.emit(MemberBean(
                value[UserPreferenceKeys.idKey]!!,//id
                value[UserPreferenceKeys.emailKey]!!,//email
                value[UserPreferenceKeys.noticeEmailKey],//NoticeEmail
                value[UserPreferenceKeys.lastNameKey]!!,
                value[UserPreferenceKeys.firstNameKey]!!,
                value[UserPreferenceKeys.vipTypeKey]!!,
                value[UserPreferenceKeys.vipTypeOfProductKey]!!,
                value[UserPreferenceKeys.permissionIdKey]?.let {
                    MemberPermissionBean(
                        it,
                        value[UserPreferenceKeys.skuIdKey]?:"",
                        value[UserPreferenceKeys.buyUrlKey]!!,
                        value[UserPreferenceKeys.payChannelKey]!!,
                        value[UserPreferenceKeys.statusKey]!!,
                        value[UserPreferenceKeys.failureTimeKey]!!,
                        value[UserPreferenceKeys.failureTimeTextKey]!!)
                },
                value[UserPreferenceKeys.addressKey],
                value[UserPreferenceKeys.genderKey],
                value[UserPreferenceKeys.genderCodeKey],
                value[UserPreferenceKeys.birthdayKey],
                value[UserPreferenceKeys.countryKey],
                value[UserPreferenceKeys.countryCodeKey],
                value[UserPreferenceKeys.modifiedNoticeEmailKey]
            ))
            // Returning here keeps a null from also being emitted after the bean.
            return
        }
        collector.emit(null)
    }
}
