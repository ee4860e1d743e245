/*
 * Builds encoded request bodies for a tourist or a user. Each puts its fields into a map, adds an
 * optional uc_data entry holding permission ids as inner JSON encoded with XorCodec.xorEncode,
 * writes the map as a flat JSON object of quoted string values, and encodes that whole text again.
 */
package app.membership.request

import app.common.XorCodec
import com.ellerix.membership.api.bean.TouristsInfoBean
import com.ellerix.membership.api.bean.UserBean

fun buildTouristBody(
    touristsInfoBean: TouristsInfoBean,
    permissionsId: String?,
    permissionsDetailId: String?
): String {
    // The JSON is assembled by hand; values are inserted as they are
    val touristsData = HashMap<String, String?>()
    touristsData["visitor_id"] = touristsInfoBean.touristsCode
    permissionsId?.let {
        // permissions_detail_id is sent only together with permissionsId; a detail id given alone
        // is dropped.
        val ucDataJson = if (permissionsDetailId != null) {
            """{"permissions_id":"$it","permissions_detail_id":"$permissionsDetailId"}"""
        } else {
            """{"permissions_id":"$it"}"""
        }
        touristsData["uc_data"] = XorCodec.xorEncode(ucDataJson)
    }
    val touristsJson = buildString {
        append("{")
        for (entry in touristsData.entries) {
            // A null value is written as the text null inside quotes, because string templates
            // render null that way.
            append("\"${entry.key}\":\"${entry.value}\",")
        }
        // visitor_id is always present, so the text always ends in a comma, which becomes the
        // closing brace: {"visitor_id":"A", turns into {"visitor_id":"A"}.
        setCharAt(length - 1, '}')
    }
    return XorCodec.xorEncode(touristsJson)
}

fun buildUserBody(
    userBean: UserBean,
    permissionsId: String?,
    permissionsDetailId: String?
): String {
    val userData = HashMap<String, String?>()
    userData["email"] = userBean.email
    userData["token"] = userBean.token
    permissionsId?.let {
        val ucDataJson = if (permissionsDetailId != null) {
            """{"permissions_id":"$it","permissions_detail_id":"$permissionsDetailId"}"""
        } else {
            """{"permissions_id":"$it"}"""
        }
        userData["uc_data"] = XorCodec.xorEncode(ucDataJson)
    }
    val userJson = buildString {
        append("{")
        for (entry in userData.entries) {
            append("\"${entry.key}\":\"${entry.value}\",")
        }
        // email and token are always put, so there is always a trailing comma to replace.
        setCharAt(length - 1, '}')
    }
    return XorCodec.xorEncode(userJson)
}
