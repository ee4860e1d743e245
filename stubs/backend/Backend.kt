// Stand-in for the app's backend servers, which are not to be had here (HOSTS.md in the map):
// the account and membership server, the order API, the content API (voices, sound effects), the
// support desk, the IP location services, a time server, the app config and the analytics
// endpoint. One small HTTP server on this machine answers for all of them; the app reaches it
// through its setting app.web.BackendSetting (system property magicmic.backend), which puts the
// original host in front of the path: http://127.0.0.1:<port>/<host>/<path>.
// It keeps its state in memory and serves the files under stubs/backend/data.
package backend

import com.alibaba.fastjson.JSON
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** One request: its host and path (without the host segment), parameters and body. */
class Call(val exchange: HttpExchange, val host: String, val path: String) {
    val method: String = exchange.requestMethod
    val body: ByteArray = exchange.requestBody.readBytes()
    val query: Map<String, String> = decodeForm(exchange.requestURI.rawQuery)
    private val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
    val form: Map<String, String> =
        if (contentType.startsWith("application/x-www-form-urlencoded")) decodeForm(String(body)) else emptyMap()
    val parts: Map<String, Part> = if (contentType.startsWith("multipart/")) Part.parse(contentType, body) else emptyMap()
    val pathParams = HashMap<String, String>()

    /** A form field, a query parameter or a multipart text field. */
    fun param(name: String): String? = form[name] ?: query[name] ?: parts[name]?.takeIf { it.fileName == null }?.text

    fun json(): com.alibaba.fastjson.JSONObject = JSON.parseObject(String(body, Charsets.UTF_8))

    companion object {
        fun decodeForm(text: String?): Map<String, String> =
            text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
    }
}

/** One part of a multipart body. */
class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)

    companion object {
        fun parse(contentType: String, body: ByteArray): Map<String, Part> {
            val boundary = ("--" + contentType.substringAfter("boundary=").trim('"')).toByteArray(Charsets.ISO_8859_1)
            val text = String(body, Charsets.ISO_8859_1)
            val sep = String(boundary, Charsets.ISO_8859_1)
            return text.split(sep).drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
                val head = chunk.substringBefore("\r\n\r\n")
                val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
                val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                name to Part(name, fileName, content.toByteArray(Charsets.ISO_8859_1))
            }.toMap()
        }
    }
}

class Reply(val status: Int, val body: ByteArray, val type: String)

typealias Handler = (Call) -> Reply

fun json(value: Any?, status: Int = 200) = Reply(status, JSON.toJSONString(value).toByteArray(), "application/json; charset=utf-8")

fun text(value: String, status: Int = 200) = Reply(status, value.toByteArray(), "text/plain; charset=utf-8")

/** The membership client's result: code (200 = success), msg, data. */
fun api(data: Any?, code: Int = 200, msg: String = if (code == 200) "success" else "error $code") =
    json(mapOf("code" to code, "msg" to msg, "data" to data))

/** The content API's result: status (200 = success), message, data. */
fun aiResponse(data: Any?, status: Int = 200, message: String = if (status == 200) "success" else "error $status") =
    json(mapOf("status" to status, "message" to message, "data" to data))

object Backend {
    /** The setting the app reads (app.web.BackendSetting.PROPERTY). */
    const val SETTING = "magicmic.backend"

    /** The files it serves. */
    val dataDir = File(System.getProperty("magicmic.backend.data") ?: "stubs/backend/data")

    /** The country the IP location services answer (two letters), from its own setting. */
    val country: String get() = System.getProperty("magicmic.backend.country") ?: "us"

    /** What reached the analytics endpoint, one JSON message each. */
    val analytics: MutableList<com.alibaba.fastjson.JSONObject> = java.util.Collections.synchronizedList(ArrayList())

    private val routes = LinkedHashMap<String, Handler>()
    private var server: HttpServer? = null

    /** "GET /host/path/{name}" -> handler. */
    fun route(key: String, handler: Handler) {
        routes[key] = handler
    }

    /**
     * Starts the server once on a free port of this machine (or the port in magicmic.backend.port)
     * and points the app's setting at it; returns its address.
     */
    @Synchronized
    fun start(): String {
        server?.let { return "http://127.0.0.1:${it.address.port}".also { address -> System.setProperty(SETTING, address) } }
        Accounts.install()
        Services.install()
        Content.install()
        val port = System.getProperty("magicmic.backend.port")?.toInt() ?: 0
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
        http.createContext("/") { exchange -> exchange.use { serve(it) } }
        http.start()
        server = http
        val address = "http://127.0.0.1:${http.address.port}"
        System.setProperty(SETTING, address)
        log("listening on $address for the app's hosts, data ${dataDir.path}")
        return address
    }

    fun log(line: String) = println("BACKEND $line")

    private fun serve(exchange: HttpExchange) {
        val segments = exchange.requestURI.rawPath.trim('/').split('/')
        val call = Call(exchange, segments.first(), "/" + segments.drop(1).joinToString("/"))
        val reply = try {
            find(call)?.invoke(call) ?: text("no such endpoint", 404)
        } catch (e: Exception) {
            e.printStackTrace()
            text(e.toString(), 500)
        }
        log("${call.method} ${call.host}${call.path} -> ${reply.status}")
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    private fun find(call: Call): Handler? {
        val wanted = ("/" + call.host + call.path).replace(Regex("/+"), "/").trimEnd('/').split('/')
        for ((key, handler) in routes) {
            val (method, pattern) = key.split(' ', limit = 2)
            if (method != call.method) continue
            val parts = pattern.trimEnd('/').split('/')
            if (parts.size != wanted.size) continue
            val params = HashMap<String, String>()
            if (parts.indices.all { i ->
                    val p = parts[i]
                    if (p.startsWith("{")) { params[p.trim('{', '}')] = URLDecoder.decode(wanted[i], "UTF-8"); true } else p == wanted[i]
                }) {
                call.pathParams.putAll(params)
                return handler
            }
        }
        return null
    }
}
