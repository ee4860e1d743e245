/*
 * Builds analytics event envelopes and sends each one, together with a user-profile update, from a
 * background coroutine. trackEventAsync gets the event envelope from buildEventMessage and derives
 * a people envelope that copies is_vip and version from it. It collects both in a MessageCollector
 * and hands that to the lazily created MixpanelAPI, retrying on failure. Both envelopes use the
 * same token and deviceId.
 */
package app.analytics

import android.os.Build
import android.util.Log
import app.route.AppBuildConfig
import app.web.BackendSetting
import app.route.AppContextHolder
import com.ellerix.common.R
import com.ellerix.common.utils.LogEnable
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.mixpanel.mixpanelapi.ClientDelivery
import com.mixpanel.mixpanelapi.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object MixpanelHelper : TrackingParams(){
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Created on first delivery, not when the object loads; both endpoint addresses go through
     * BackendSetting.url first.
     */
    val peopleApiLazy = lazy{MixpanelAPI(BackendSetting.url("https://api.mixpanel.com/track"), BackendSetting.url("https://api.mixpanel.com/engage"))}

    /** The project token of the analytics account (string resource mixpanel_token). */
    val token: String by lazy { AppContextHolder.context.getString(R.string.mixpanel_token) }

    /**
     * Read once when the object is initialised, so later changes to the device code are not seen
     * here.
     */
    val deviceId: String = UserManager.getDeviceCode()


    /**
     * Caller params go in first, then the fixed keys version, is_vip, country, language, system
     * and device_model.
     */
    suspend fun buildEventMessage(eventName: String, vararg params: Pair<String, Any>?): JSONObject {
        var eventName = eventName
        val properties = JSONObject()
        // Null pairs are skipped, so the single null passed by trackEventByName yields only the
        // fixed keys.
        for (element in params) {
            if (element != null) {
                val value = element.second
                // Int, String, Float, Long, Double and Short values are kept as they are; anything else is sent as a string
                if (value is Int || value is String || value is Float || value is Long || value is Double || value is Short) {
                    properties.put(element.first, value)
                } else {
                    // For example, a Boolean true is sent as the string "true".
                    properties.put(element.first, value.toString())
                }
            }
        }
        // These puts come after the caller's pairs, so a caller key with the same name, such as
        // "country", is replaced.
        properties.put("version", "v2.9.0")
        properties.put("is_vip", UserManager.isVip())
        val locale = Locale.getDefault()
        properties.put("country", locale.country)
        properties.put("language", locale.language)
        properties.put("system", Build.VERSION.RELEASE)
        properties.put("device_model", Build.MODEL)

        // In debug builds, for example, "Record" becomes "test_Record".
        eventName  = (if (AppBuildConfig.IS_DEBUG) "test_" else "") + eventName
        return try {
            val dataObject = JSONObject()
            dataObject.put("event", eventName)
            // Parsing the serialised text gives a separate copy, so the keys added below leave
            // properties unchanged.
            val properties_ = JSONObject(properties.toString())
            // token, time and mp_lib are filled in only when absent, so a caller may supply its
            // own; time is in whole seconds.
            if (properties_.has("token").not()) {
                properties_.put("token", token)
            }
            if (properties_.has("time").not()) {
                properties_.put("time", System.currentTimeMillis() / 1000)
            }
            if (properties_.has("mp_lib").not()) {
                properties_.put("mp_lib", "jdk")
            }
            // distinct_id, by contrast, always replaces any caller value with deviceId.
            deviceId?.let {
                properties_.put("distinct_id", it)
            }
            dataObject.put("properties", properties_)

            JSONObject().also{
                it.put("envelope_version", 1)
                it.put("message_type", "event")
                it.put("message", dataObject)
            }
        } catch (e: JSONException) {
            throw RuntimeException("Can't construct a Mixpanel message", e)
        }
    }
    
    /**
     * Returns at once with the launched job; building and delivery happen on the IO scope.
     */
    fun trackEventAsync(name: String, vararg params: Pair<String, Any>?): Job = scope.launch {
        val m = buildEventMessage(name, *params)
        val deliveryOnIo = MessageCollector()
        deliveryOnIo.run{
            val properties = JSONObject().also {
                properties ->
                val is_vip: Any? = m?.optJSONObject("message")?.optJSONObject("properties")?.opt("is_vip")
                val version: Any? = m?.optJSONObject("message")?.optJSONObject("properties")?.opt("version")

                properties.put("is_vip", is_vip)
                properties.put("version", version)


                properties.put("first_launch_date", SpUtils.Config.firstLaunchTime)
            }
            val setObject = JSONObject()
            try {
                // Wrapping in $set makes this a profile property update rather than an event.
                setObject.put("\$set", properties)
            } catch (e: JSONException) {
                throw IllegalArgumentException("Cannot interpret properties as a JSON payload", e)
            }
            val dataObject: JSONObject = setObject.let {
                dataObject ->
                try {
                    dataObject.put("\$token", token)
                    dataObject.put("\$distinct_id", deviceId)
                    // This timestamp is in milliseconds.
                    dataObject.put("\$time", System.currentTimeMillis())
                    JSONObject().also {
                        it.put("envelope_version", 1)
                        it.put("message_type", "people")
                        it.put("message", dataObject)
                    }
                } catch (e: JSONException) {
                    throw RuntimeException("Can't construct a Mixpanel message", e)
                }
            }
            // The people envelope goes in before the event; if addMessage throws, the coroutine
            // ends before any delivery.
            addMessage(dataObject)
            addMessage(m)

            // At most three deliver calls: success sets attempt to 3, and each failure is only
            // logged. For example, two failures then a success make three calls, and three
            // failures end with nothing thrown.
            var attempt = 0
            while (attempt < 3) {
                runCatching {
                    peopleApiLazy.value.deliver(deliveryOnIo)
                }.onSuccess {
                    if (LogEnable) Log.d("devlog", "MixpanelHelper: emit success delivery=$deliveryOnIo")
                    attempt = 3
                }.onFailure {
                    if (LogEnable) Log.d("devlog", "MixpanelHelper: emit failed($attempt) delivery=$deliveryOnIo  e=$it")
                    attempt++
                }
            }
        }
    }

    /**
     * The inner launch uses MixpanelHelper.scope, so the returned job finishes once delivery has
     * started, not when it ends.
     */
    fun trackEventByName(name: String) = scope.launch {
        trackEventAsync(name, null)
    }

    /**
     * Records each accepted envelope so the delivery logs can print the whole batch.
     */
    class MessageCollector : ClientDelivery() {
        val messages = ArrayList<JSONObject>()
        
        override fun addMessage(message: JSONObject) {
            // ClientDelivery checks the envelope (MixpanelMessageException when it is not a valid
            // event or people message) and routes the inner message to its events or people.
            super.addMessage(message)
            // Every accepted envelope is kept here for toString.
            messages.add(message)
        }

        override fun toString(): String {
            return messages.joinToString()
        }
    }
}
