/*
 * A string map of tracking parameters. MixpanelHelper is an object extending this class, so its
 * map is one store shared by all its callers.
 */
package app.analytics

sealed class TrackingParams {
    val params = HashMap<String, String>()

    fun getParam(key: String): String? {
        return params[key]
    }

    fun getParamPair(key: String): Pair<String, String> {
        val value = params[key]
        // A missing key gives the key paired with an empty string rather than null.
        return key to (value ?: "")
    }

    fun getFromPair(type: TrackingFromType): Pair<String, String>? {
        val value = params[type.key]
        return if (value != null) "from" to value else null
    }

    fun isFrom(value: TrackingEvent): Boolean {
        // Only purchase_from is checked against the event's name.
        return params[TrackingFromType.PurchaseFromType.key] == value.name
    }

    fun putParam(key: String, value: String) {
        params[key] = value
    }

    fun putFrom(type: TrackingFromType, value: TrackingEvent) {
        params[type.key] = value.name
    }
}
