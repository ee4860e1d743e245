/*
 * Maps each preferences snapshot from an upstream flow to a TouristsInfoBean or null, and emits
 * one result per snapshot in the same order. Collection is cold: each collect call subscribes to
 * the upstream again and forwards results through an anonymous collector. The touristsCode key
 * marks whether the whole record is present, and permissionID does the same for the nested
 * permission.
 */
package billing

import androidx.datastore.preferences.core.Preferences
import com.ellerix.membership.api.bean.MemberPermissionBean
import com.ellerix.membership.api.bean.TouristsInfoBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TouristsInfoFlow constructor (
    private val upstream: Flow<Preferences>
) : Flow<TouristsInfoBean?> {

    override suspend fun collect(collector: FlowCollector<TouristsInfoBean?>) {
        upstream.collect (object : FlowCollector<Preferences>{
            override suspend fun emit(value: Preferences) {

                // The record is built only when touristsCode is present. The id, softwareCode,
                // vipType and vipTypeOfProduct keys are then required, and a missing one makes !!
                // throw a NullPointerException out of collect.
                val touristsInfoBean = if (value.contains(UserPreferenceKeys.touristsCodeKey)) {
                    TouristsInfoBean(
                        //member Info
                        id = value[UserPreferenceKeys.idKey]!!,
                        touristsCode = value[UserPreferenceKeys.touristsCodeKey]!!,
                        softwareCode = value[UserPreferenceKeys.softwareCodeKey]!!,
                        vipType = value[UserPreferenceKeys.vipTypeKey]!!,
                        vipTypeOfProduct = value[UserPreferenceKeys.vipTypeOfProductKey]!!,
                        permission = if (value.contains(UserPreferenceKeys.permissionIdKey)){
                            // Once permissionID exists, every permission field is required. A
                            // snapshot that has permissionID but lacks skuID fails in the same
                            // way.
                            MemberPermissionBean(
                                permissionId =value[UserPreferenceKeys.permissionIdKey]!!,
                                skuId = value[UserPreferenceKeys.skuIdKey]!!,
                                buyUrl = value[UserPreferenceKeys.buyUrlKey]!!,
                                payChannel = value[UserPreferenceKeys.payChannelKey]!!,
                                status = value[UserPreferenceKeys.statusKey]!!,
                                failureTime = value[UserPreferenceKeys.failureTimeKey]!!,
                                failureTimeText = value[UserPreferenceKeys.failureTimeTextKey]!!
                            )
                        }else{
                            null
                        }

                    )
                }else{
                    null
                }
                // A null result is emitted rather than skipped, so collectors can see when the
                // record is absent.
                collector.emit(touristsInfoBean)

            }
        })


    }





}
