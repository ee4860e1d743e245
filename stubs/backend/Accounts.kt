// Part of the backend stand-in (see Backend.kt): the account and membership server
// (account.example, the app's account.api.AccountService) and the order API
// (orderapi.vendor.example). Accounts, tourists, reset codes and orders are kept in memory.
// It grants no membership by itself: an account's permissions are only what a test puts in them.
package backend

import com.alibaba.fastjson.JSON
import java.io.File
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Account(val email: String, var password: String, val firstName: String, val lastName: String) {
    val memberId = UUID.randomUUID().toString()
    var token = ""

    /** PermissionBean-shaped maps (permission_id, sku_id, sku_name, buy_url, pay_channel, status, ...). */
    val permissions: MutableList<MutableMap<String, Any?>> = ArrayList()
}

class Tourist(val softwareCode: String) {
    val touristsCode = UUID.randomUUID().toString()
    val permissions: MutableList<MutableMap<String, Any?>> = ArrayList()
}

object Accounts {
    const val HOST = "/account.example"

    val accounts = ConcurrentHashMap<String, Account>()
    val tourists = ConcurrentHashMap<String, Tourist>()

    /** The last reset code mailed to each address (also printed and written to mail.txt). */
    val mail = ConcurrentHashMap<String, String>()
    val orders = ConcurrentHashMap<String, Map<String, String?>>()

    /** The key the app's app.common.XorCodec uses for the tourist info and permissions. */
    private const val XOR_KEY = "YOUR_XOR_KEY"

    private val email = Regex("^[a-z0-9A-Z+\\-._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)*\\.)+[a-zA-Z]{2,}$")

    fun install() {
        Backend.route("POST $HOST/app/v2/register") { call ->
            val address = call.param("email").orEmpty()
            when {
                !email.matches(address) -> api(null, 412)
                call.param("password").isNullOrEmpty() -> api(null, 414)
                accounts.containsKey(address.lowercase()) -> api(null, 406)
                else -> {
                    val account = Account(address, call.param("password")!!, call.param("first_name").orEmpty(), call.param("last_name").orEmpty())
                    accounts[address.lowercase()] = account
                    api(user(account))
                }
            }
        }
        Backend.route("POST $HOST/app/v2/login") { call ->
            val account = accounts[call.param("email").orEmpty().lowercase()]
            when {
                !email.matches(call.param("email").orEmpty()) -> api(null, 412)
                account == null -> api(null, 410)
                account.password != call.param("password") -> api(null, 415)
                else -> api(user(account))
            }
        }
        // type 2: the code for a new password; it is mailed nowhere but kept in mail and mail.txt
        Backend.route("POST $HOST/app/v2/unsubscribe-email") { call ->
            val address = call.param("email").orEmpty()
            when {
                !email.matches(address) -> api(null, 412)
                !accounts.containsKey(address.lowercase()) -> api(null, 410)
                else -> {
                    val code = (100000..999999).random().toString()
                    mail[address.lowercase()] = code
                    Backend.log("mail to $address: your code is $code")
                    File("target").takeIf { it.isDirectory }?.let { File(it, "mail.txt").appendText("$address $code\n") }
                    api(mapOf("email" to address))
                }
            }
        }
        Backend.route("POST $HOST/app/v2/edit-password") { call ->
            val address = call.param("email").orEmpty().lowercase()
            val account = accounts[address]
            when {
                account == null -> api(null, 410)
                mail[address] == null || mail[address] != call.param("code") -> api(null, 421)
                call.param("password").isNullOrEmpty() -> api(null, 414)
                else -> {
                    mail.remove(address)
                    account.password = call.param("password")!!
                    account.token = ""
                    api("success")
                }
            }
        }
        Backend.route("POST $HOST/app/v2/info") { call ->
            val account = signedIn(call) ?: return@route api(null, 401)
            val active = account.permissions.firstOrNull { it["status"] == 1 }
            api(mapOf(
                "id" to account.memberId, "email" to account.email, "notice_email" to account.email,
                "first_name" to account.firstName, "last_name" to account.lastName,
                "vip_type" to if (active != null) 1 else 0, "vip_type_of_product" to if (active != null) 1 else 0,
                "permission" to active?.let { memberPermission(it) }, "modified_notice_email" to 0,
            ))
        }
        Backend.route("POST $HOST/app/v2/permissions") { call ->
            val account = signedIn(call) ?: return@route api(null, 401)
            api(filter(account.permissions, call.param("status")))
        }
        Backend.route("GET $HOST/app/v2/get-tourists-info") { call ->
            val tourist = tourists[call.param("software_code").orEmpty()] ?: return@route api(null, 404)
            val active = tourist.permissions.firstOrNull { it["status"] == 1 }
            val info = mapOf(
                "id" to tourist.touristsCode, "tourists_code" to tourist.touristsCode,
                "software_code" to tourist.softwareCode, "vip_type" to if (active != null) 1 else 0,
                "vip_type_of_product" to if (active != null) 1 else 0,
                "permission" to active?.let { memberPermission(it) },
            )
            api(mapOf("info" to xorEncode(JSON.toJSONString(info))))
        }
        Backend.route("GET $HOST/app/v2/get-tourists-permissions") { call ->
            val tourist = tourists[call.param("software_code").orEmpty()] ?: return@route api(null, 404)
            api(mapOf("permissions" to xorEncode(JSON.toJSONString(filter(tourist.permissions, call.param("status"))))))
        }
        // a device reports itself: it becomes (or stays) a tourist
        Backend.route("POST $HOST/v2/report-data") { call ->
            val code = call.param("software_code").orEmpty()
            if (code.isEmpty()) return@route api(null, 400)
            api(mapOf("tourists_code" to tourists.getOrPut(code) { Tourist(code) }.touristsCode))
        }
        Backend.route("POST $HOST/app/v2/sku-list") { api(Services.products()) }
        Backend.route("POST /orderapi.vendor.example/google/create-order") { call ->
            val orderNo = "MM" + System.currentTimeMillis()
            orders[orderNo] = mapOf("sku_id" to call.param("sku_id"), "user_email" to call.param("user_email"))
            api(orderNo)
        }
        // it cannot check a Play purchase token, so it confirms nothing (status 0, unconfirmed)
        Backend.route("POST /orderapi.vendor.example/google/confirm-order") { call ->
            val order = orders[call.param("order_no").orEmpty()] ?: return@route api(null, 404)
            api(mapOf("status" to 0, "order_no" to call.param("order_no"), "sku_name" to order["sku_id"], "is_subscribe" to 0))
        }
    }

    private fun user(account: Account): Map<String, Any?> {
        account.token = UUID.randomUUID().toString().replace("-", "")
        return mapOf("member_id" to account.memberId, "email" to account.email, "token" to account.token, "sourcesBrandID" to null)
    }

    private fun signedIn(call: Call): Account? {
        val token = call.param("token")?.takeIf { it.isNotEmpty() } ?: return null
        return accounts.values.firstOrNull { it.token == token }
    }

    /** status 0 lists all, else those with that status (1 active, 2 expired). */
    private fun filter(list: List<Map<String, Any?>>, status: String?) =
        list.filter { status == null || status == "0" || it["status"].toString() == status }

    private fun memberPermission(p: Map<String, Any?>) = mapOf(
        "permission_id" to p["permission_id"], "sku_id" to p["sku_id"], "buy_url" to p["buy_url"],
        "pay_channel" to p["pay_channel"], "status" to p["status"],
        "failure_time" to p["failure_time"], "failure_time_text" to p["failure_time_text"],
    )

    fun xorEncode(text: String): String {
        val key = XOR_KEY.toByteArray()
        val bytes = text.toByteArray()
        return Base64.getEncoder().encodeToString(ByteArray(bytes.size) { (bytes[it].toInt() xor key[it % key.size].toInt()).toByte() })
    }
}
