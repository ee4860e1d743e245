/*
 * Defines typed preference keys and three named preferences DataStores for user, member and
 * tourist data, plus Context extension properties that expose each store. The preferencesDataStore
 * delegates are created once in the object and bound to Context properties, and each delegate
 * keeps a single instance for its file. A key holds only a name and a value type. Which store a
 * key belongs to is decided by its readers and writers, such as the flows and SaveUserLambda.
 */
package billing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

 object UserPreferenceKeys {

     /**
      * This name is the file name of the user store, so changing it leaves previously saved data
      * in the old file.
      */
     private const val memberShipUserPreferences_name = "memberShipUserPreferences"
     /**
      * SaveUserLambda writes these four user keys and UserInfoFlow reads them, with member_id
      * marking that a user exists.
      */
     val memberIdKey = stringPreferencesKey("member_id")
     val emailKey = stringPreferencesKey("email")
     val tokenKey = stringPreferencesKey("token")
     val sourcesBrandIdKey = stringPreferencesKey("sourcesBrandID")

     val userPreferencesStore = preferencesDataStore(memberShipUserPreferences_name)


     private const val memberShipMemberPreferences_name = "memberShipMemberPreferences"
     val memberPreferencesStore = preferencesDataStore(memberShipMemberPreferences_name)
     //basicInformation
     val idKey = stringPreferencesKey("id")
     val lastNameKey = stringPreferencesKey("lastName")
     val firstNameKey = stringPreferencesKey("firstName")
     val vipTypeKey = intPreferencesKey("vipType")
     val vipTypeOfProductKey = intPreferencesKey("vipTypeOfProduct")
     //permission
     val permissionIdKey = stringPreferencesKey("permissionID")
     val skuIdKey = stringPreferencesKey("skuID")
     val buyUrlKey = stringPreferencesKey("buy_url")
     val payChannelKey = stringPreferencesKey("payChannel")
     val statusKey = intPreferencesKey("status")
     val failureTimeKey = stringPreferencesKey("failureTime")
     val failureTimeTextKey = stringPreferencesKey("failureTimeText")

     val addressKey = stringPreferencesKey("address")
     val genderKey = stringPreferencesKey("gender")
     val genderCodeKey = stringPreferencesKey("genderCode")
     val birthdayKey = stringPreferencesKey("birthday")
     val countryKey = stringPreferencesKey("country")
     val countryCodeKey = stringPreferencesKey("countryCode")
     //Preferences
     val noticeEmailKey = stringPreferencesKey("noticeEmail")
     val modifiedNoticeEmailKey = intPreferencesKey("modifiedNoticeEmail")


     private const val memberShipTouristsPreferences_name = "memberShipTouristsPreferences"
     /**
      * TouristsInfoFlow builds a tourist record from one snapshot, so these keys must live in the
      * same store as the id, VIP and permission keys it also reads.
      */
     val touristsPreferencesStore = preferencesDataStore(this.memberShipTouristsPreferences_name)

     val touristsCodeKey = stringPreferencesKey("touristsCode")
     val softwareCodeKey = stringPreferencesKey("softwareCode")


}

/**
 * Keep one delegate per file name, because the DataStore library does not allow two active
 * instances for the same file in one process.
 */
val Context.userPreferences: DataStore<Preferences> by UserPreferenceKeys.userPreferencesStore

val Context.memberPreferences: DataStore<Preferences> by UserPreferenceKeys.memberPreferencesStore

val Context.touristsPreferences: DataStore<Preferences> by UserPreferenceKeys.touristsPreferencesStore
