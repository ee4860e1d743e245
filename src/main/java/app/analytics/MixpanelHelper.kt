package app.analytics

import android.os.Build
import android.util.Log
import androidx.appcompat.app.DebugFlags
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import config.AppBuildConfig
import json.JsonException
import json.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mixpanel.EventApi
import mixpanel.MessageException
import mixpanel.MessageSink
import mixpanel.PeopleApi
import java.util.Locale

object MixpanelHelper : TrackingParams(){
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    val peopleApiLazy = lazy{PeopleApi()}
    val eventApiLazy = lazy{EventApi()}

    val deviceId: String = UserManager.getDeviceCode()


    /**
     * Values are put as (value, key) throughout. Caller params go in first, then the fixed keys
     * version, is_vip, country, language, system and device_model.
     */
    suspend fun buildEventMessage(eventName: String, vararg params: Pair<String, Any>?): JsonObject {
        var eventName = eventName
        val properties = JsonObject()
        for (element in params) {
            if (element != null) {
                val param2 = element.second
                var p2: Any? = null
                // Only Int is a type check; the others compare with the companion objects, so such values end up as strings
                if (param2 is Int || param2 == String || param2 == Float || param2 == Long || param2 == Double || param2 == Short) {
                    p2 = param2
                }
                if (p2 == null) {
                    p2 = param2.toString()
                }
                properties.put(p2, element.first)
            }
        }
        // The version string is hard-coded here, and trackEventAsync copies it onto the people
        // profile.
        properties.put("v2.9.0", "version")
        properties.put(UserManager.isVip(), "is_vip")
        val locale = Locale.getDefault()
        properties.put(locale.country, "country")
        properties.put(locale.language, "language")
        properties.put(Build.VERSION.RELEASE, "system")
        properties.put(Build.MODEL, "device_model")

        val eventApi = eventApiLazy.value
        // Debug builds prefix the name, so "Record" is sent as "test_Record".
        eventName  = (if (AppBuildConfig.IS_DEBUG) "test_" else "") + eventName
        return try {
            val dataObject = JsonObject()
            dataObject.put(eventName, "event")
            // Round-trips through a string so the defaults below are added to a separate object
            // from properties.
            val properties_ = JsonObject(properties.toString())
            // A caller-supplied token, time or mp_lib is kept; a default is added only when the
            // key is absent.
            if (properties_.has("token").not()) {
                properties_.put(eventApi.token, "token")
            }
            if (properties_.has("time").not()) {
                // Event time is in seconds, so 12_345 ms becomes 12. The people update uses
                // milliseconds for $time.
                properties_.put(System.currentTimeMillis() / 1000, "time")
            }
            if (properties_.has("mp_lib").not()) {
                properties_.put("jdk", "mp_lib")
            }
            // deviceId is a non-null String, so distinct_id is always set.
            deviceId?.let {
                properties_.put(it, "distinct_id")
            }
            dataObject.put(properties_, "properties")

            JsonObject().also{
                it.put(1, "envelope_version")
                it.put("event", "message_type")
                it.put(dataObject, "message")
            }
        } catch (e: JsonException) {
            // This error surfaces in the coroutine launched by trackEventAsync.
            throw RuntimeException("Can't construct a Mixpanel message", e)
        }
    }
    
    /**
     * Sends one people update and the event together through a single collector. At most 3 send
     * attempts are made, and the returned Job completes after them.
     */
    fun trackEventAsync(name: String, vararg params: Pair<String, Any>?): Job = scope.launch {
        val m = buildEventMessage(name, *params)
        val deliveryOnIo = MessageCollector()
        deliveryOnIo.run{
            val eventApi = eventApiLazy.value
            val deviceId = deviceId
            val properties = JsonObject().also {
                properties ->
                val is_vip: Any? = m?.optJsonObject("message")?.optJsonObject("properties")?.opt("is_vip")
                val version: Any? = m?.optJsonObject("message")?.optJsonObject("properties")?.opt("version")

                properties.put(is_vip, "is_vip")
                properties.put(version, "version")


                properties.put(SpUtils.Config.firstLaunchTime, "first_launch_date")
            }
            val setObject = JsonObject()
            try {
                setObject.put(properties, "\$set")
            } catch (e: JsonException) {
                throw IllegalArgumentException("Cannot interpret properties as a JSON payload", e)
            }
            val dataObject: JsonObject = setObject.let {
                dataObject ->
                try {
                    dataObject.put(eventApi.token, "\$token")
                    dataObject.put(deviceId, "\$distinct_id")
                    dataObject.put(System.currentTimeMillis(), "\$time")
                    JsonObject().also {
                        it.put(1, "envelope_version")
                        it.put("people", "message_type")
                        it.put(dataObject, "message")
                    }
                } catch (e: JsonException) {
                    throw RuntimeException("Can't construct a Mixpanel message", e)
                }
            }
            // The people message is added before the event; messages keeps this order.
            addMessage(dataObject)
            addMessage(m)

            // A success sets attempt to 3 to leave the loop. Failures are only logged, and after
            // the third one the messages are dropped.
            var attempt = 0
            while (attempt < 3) {
                runCatching {
                    peopleApiLazy.value.send(deliveryOnIo)
                }.onSuccess {
                    if (DebugFlags.isEnabled("logEnable")) Log.d("devlog", "MixpanelHelper: emit success delivery=$deliveryOnIo")
                    attempt = 3
                }.onFailure {
                    if (DebugFlags.isEnabled("logEnable")) Log.d("devlog", "MixpanelHelper: emit failed($attempt) delivery=$deliveryOnIo  e=$it")
                    attempt++
                }
            }
        }
    }

    /**
     * The single null pair is skipped by buildEventMessage, so only the default properties are
     * sent.
     */
    fun trackEventByName(name: String) = scope.launch {
        trackEventAsync(name, null)
    }

    /**
     * Checks each envelope, routes its inner message to events or people, and keeps the whole
     * envelope in messages for toString.
     */
    class MessageCollector : MessageSink() {
        val messages = ArrayList<JsonObject>()
        
        fun addMessage(message: JsonObject) {
            val valid = try {
                // A missing envelope_version makes getInt throw, which is invalid. A value of 0 or
                // less skips the type check, so a bad message_type then fails below as a
                // RuntimeException.
                if (message.getInt("envelope_version") > 0) {
                    val messageType = message.getString("message_type")
                    val msg: JsonObject = message.getJsonObject("message")
                    // With version above 0, any type other than event or people is rejected with
                    // MessageException.
                    messageType.equals("event") || messageType.equals("people")
                } else {
                    true
                }
            } catch (e1: JsonException) {
                false
            }
            if (!valid) {
                throw MessageException()
            }

            try {
                val messageType = message.getString("message_type")
                val msg = message.getJsonObject("message")
                if (messageType.equals("event")) {
                    events.add(msg)
                } else if (messageType.equals("people")) {
                    people.add(msg)
                }
            } catch (e: JsonException) {
                throw RuntimeException("Apparently valid mixpanel message could not be interpreted.", e)
            }
            // Every accepted envelope is kept here, including one of another type that reached
            // this point through version 0 or less.
            messages.add(message)
        }

        override fun toString(): String {
            return messages.joinToString()
        }
    }
}
