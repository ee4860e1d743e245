/*
 * Keys under which TrackingParams records where a flow started; getFromPair reports each one under
 * a plain "from" key.
 */
package app.analytics

sealed class TrackingFromType(val key: String) {
    object LoginFromType : TrackingFromType("login_from")
    object PurchaseFromType : TrackingFromType("purchase_from")
    object RecordFromType : TrackingFromType("record_from")
    object VoiceEditFromType : TrackingFromType("voice_edit_from")

    object PcDownloadFromType : TrackingFromType("pc_download_from")

    object RatingFromType : TrackingFromType("rating_from")
}
