package ia

import org.json.JSONObject

/**
 * A read-only view of one JSON object of FFprobe's output.
 */
class JsonMap(val json: JSONObject) {
    fun has(key: String): Boolean = json.has(key)

    fun getString(key: String): String = json.optString(key)

    fun getObject(key: String): JsonMap? = json.optJSONObject(key)?.let { JsonMap(it) }

    override fun toString(): String = json.toString()
}
