// Part of the backend stand-in (see Backend.kt): the content API and the support desk.
// effects.example: voice categories and voices, sound-effect categories and sound effects (the
// official ones from data/content, the user's own soundboards and sounds kept in memory), the
// download-link e-mail. changer.example: the audio and image files (data/content/audio and images,
// plus what was uploaded) and the cloud voice changer, which pitch-shifts an uploaded WAV by the
// voice's factor, keeping its duration. helpdesk.example: feedback pictures and questions.
// Every URL it hands out points at one of these hosts, so the app's BackendSetting brings it back.
package backend

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ellerix.fmodsound.PcmAudio
import java.io.File
import java.util.Collections

object Content {
    const val FILES = "https://changer.example"
    const val HELPDESK = "https://helpdesk.example"

    /** Questions that reached the helpdesk: their form fields. */
    val questions: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())

    /** Addresses the desktop download link was mailed to. */
    val emails: MutableList<String> = Collections.synchronizedList(ArrayList())

    private val dir get() = File(Backend.dataDir, "content")

    /** Files received or made here, by "audio/name", "images/name" or "uploads/name". */
    private val files = HashMap<String, ByteArray>()

    /** A sound-effect category; a customized one (type 2) lists the effects it holds. */
    private class Category(val id: String, var names: Map<String, String>, var defaultName: String?, val icon: String?, val type: Int) {
        val members = ArrayList<Long>()
    }

    private class Effect(
        val id: Long, var names: Map<String, String>, var category: String, val vip: Boolean,
        var audio: String, var avatar: String, val type: Int,
    )

    private lateinit var voiceData: JSONObject
    private val official = ArrayList<Category>()
    private val customized = LinkedHashMap<String, Category>()
    private val effects = LinkedHashMap<Long, Effect>()
    private var nextId = 20000L

    fun install() {
        load()
        route("GET /effects.example/app/voice/categories") { call ->
            val language = call.query["language"]
            aiResponse(mapOf("categories" to voiceData.getJSONArray("categories").map {
                val c = it as JSONObject
                mapOf(
                    "icon_url" to c.getString("icon").let { icon -> if (icon.isEmpty()) "" else "$FILES/images/$icon" },
                    "default_name" to c.getJSONObject("names").getString("en"),
                    "name" to localized(c.getJSONObject("names"), language),
                    "id" to c.getString("id"),
                    "customized" to (c.getBoolean("customized") ?: false),
                )
            }))
        }
        // is_vip (the caller's membership) removes nothing: the app locks the voices that are not
        // free for non-members itself, and members get the free voices too.
        route("GET /effects.example/app/voices") { call ->
            val category = call.query["category"]?.takeIf { it != "0" }
            val categories = voiceData.getJSONArray("categories").map { (it as JSONObject).getString("id") }
            if (category != null && category !in categories) return@route aiResponse(null, 200005, "no such category")
            val voices = voiceData.getJSONArray("voices").map { it as JSONObject }
                .filter { category == null || category in it.getJSONArray("categories").map(Any::toString) }
            aiResponse(mapOf("voices" to voices.map {
                mapOf(
                    "audio_url" to "$FILES/audio/${it.getString("audio")}",
                    "avatar_url" to "$FILES/images/${it.getString("avatar")}",
                    "is_free" to it.getBoolean("free"),
                    "name" to localized(it.getJSONObject("names"), call.query["language"]),
                    "id" to it.getString("id"),
                )
            }))
        }
        route("GET /effects.example/app/sound-effect/categories") { call ->
            val language = call.query["language"]
            aiResponse(mapOf(
                "categories" to official.map { bean(it, language) },
                "customized_categories" to customized.values.map { bean(it, language) },
            ))
        }
        route("GET /effects.example/app/sound-effects") { call -> soundEffects(call) }
        route("GET /effects.example/app/sound-effect/{id}") { call ->
            val effect = call.pathParams["id"]?.toLongOrNull()?.let { effects[it] }
                ?: return@route aiResponse(null, 200004, "no such sound effect")
            aiResponse(bean(effect, call.query["language"]))
        }
        route("POST /effects.example/app/sound-effect") { call -> saveSoundEffect(call, null) }
        route("PUT /effects.example/app/sound-effect/{id}") { call ->
            val effect = call.pathParams["id"]?.toLongOrNull()?.let { effects[it] }
                ?.takeIf { it.type == 2 } ?: return@route aiResponse(null, 200004, "no such sound of yours")
            saveSoundEffect(call, effect)
        }
        // Own sounds go away; an official one leaves the user's soundboards.
        route("DELETE /effects.example/app/sound-effect/{id}") { call ->
            val effect = call.pathParams["id"]?.toLongOrNull()?.let { effects[it] }
                ?: return@route aiResponse(null, 200004, "no such sound effect")
            if (effect.type == 2) effects.remove(effect.id)
            else if (customized.values.none { effect.id in it.members }) return@route aiResponse(null, 200004, "not on a soundboard")
            customized.values.forEach { it.members.remove(effect.id) }
            aiResponse(null)
        }
        route("POST /effects.example/app/sound-effect/category") { call ->
            val name = call.json().getString("name")?.trim().orEmpty()
            if (name.isEmpty()) return@route aiResponse(null, 400, "name missing")
            if (customized.values.any { it.defaultName == name }) return@route aiResponse(null, 200004, "name already used")
            val category = Category((nextId++).toString(), mapOf("en" to name), name, null, 2)
            customized[category.id] = category
            aiResponse(bean(category, null))
        }
        route("PUT /effects.example/app/sound-effect/category/{category_id}") { call ->
            val category = customized[call.pathParams["category_id"]] ?: return@route aiResponse(null, 200005, "no such soundboard")
            val name = call.json().getString("name")?.trim().orEmpty()
            if (name.isEmpty() || customized.values.any { it !== category && it.defaultName == name })
                return@route aiResponse(null, 400, "name missing or already used")
            category.names = mapOf("en" to name)
            category.defaultName = name
            aiResponse(null)
        }
        // Official categories cannot be deleted; the sounds made in a deleted soundboard go with it.
        route("DELETE /effects.example/app/sound-effect/category/{category_id}") { call ->
            val category = customized.remove(call.pathParams["category_id"]) ?: return@route aiResponse(null, 200000, "cannot be deleted")
            effects.values.removeAll { it.type == 2 && it.category == category.id }
            aiResponse(null)
        }
        route("POST /effects.example/app/sound-effect/category/{category_id}") { call ->
            val category = customized[call.pathParams["category_id"]] ?: return@route aiResponse(null, 200005, "no such soundboard")
            val effect = call.json().getString("sound_effect_id")?.toLongOrNull()?.let { effects[it] }
                ?: return@route aiResponse(null, 200004, "no such sound effect")
            if (effect.id !in category.members) category.members.add(0, effect.id)
            aiResponse(null)
        }
        route("POST /effects.example/app/download-link/email") { call ->
            val email = call.json().getString("email")?.trim().orEmpty()
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return@route aiResponse(null, 400, "bad address")
            emails.add(email)
            Backend.log("e-mail to $email: the desktop download link")
            aiResponse(null)
        }
        // The thumbnail search (search.SearchApi): one service of the app's "klipy" kind, which lists
        // the images held here, those whose name holds the keyword first.
        route("GET /voice-api.example/app/image-search/services") { call ->
            val keyword = java.net.URLEncoder.encode(call.query["keyword"].orEmpty(), "UTF-8")
            aiResponse(mapOf("available_services" to listOf(mapOf("type" to "klipy", "url" to "$FILES/image-search?keyword=$keyword")),
                "settings" to mapOf("format_priority" to listOf("webp"), "limit" to 8)))
        }
        route("GET /changer.example/image-search") { call ->
            val keyword = call.query["keyword"].orEmpty().trim().lowercase()
            val names = File(dir, "images").list().orEmpty().sorted().sortedByDescending { keyword.isNotEmpty() && keyword in it }
            json(mapOf("data" to names.map { mapOf("url" to "$FILES/images/$it") }))
        }
        for (kind in listOf("audio", "images")) {
            route("GET /changer.example/$kind/{file}") { call -> file(kind, call.pathParams["file"].orEmpty()) }
        }
        route("GET /helpdesk.example/uploads/{file}") { call -> file("uploads", call.pathParams["file"].orEmpty()) }
        // The answer is the name of the changed file, which the app fetches from changer.example/audio.
        route("POST /changer.example/upload/voiceChanger") { call ->
            val voiceType = call.param("voiceType")
            val voice = voiceData.getJSONArray("voices").map { it as JSONObject }.firstOrNull { it.getString("id") == voiceType }
                ?: return@route aiResponse(null, 400, "unknown voiceType")
            val upload = call.parts["file"]?.takeIf { it.fileName != null } ?: return@route aiResponse(null, 400, "file missing")
            val changed = pitchShift(upload.bytes, voice.getDouble("pitch"))
            if (changed == null) Backend.log("voice changer: ${upload.fileName} is no WAV, sent back unchanged")
            val name = keep("audio", if (changed != null) "changed.wav" else upload.fileName!!, changed ?: upload.bytes)
            aiResponse(name)
        }
        // SupportApi reads both answers as one JSON string.
        route("POST /helpdesk.example/SupportCenterApi/uploadFile") { call ->
            val file = call.parts["file"]?.takeIf { it.fileName != null }
            if (call.param("sign").isNullOrEmpty() || file == null) return@route text("sign or file missing", 400)
            json("$HELPDESK/uploads/" + keep("uploads", file.fileName!!, file.bytes))
        }
        route("POST /helpdesk.example/SupportCenterApi/addQuestion") { call ->
            val fields = listOf("customer_email", "content", "sign", "product_name", "question_type_name", "pid", "title")
            // pid is the app's id, which this build leaves empty: it must be sent but may be blank.
            val missing = fields.filter { if (it == "pid") call.form[it] == null else call.form[it].isNullOrBlank() }
            if (missing.isNotEmpty()) return@route text("missing $missing", 400)
            val question = fields.associateWith { call.form.getValue(it) }
            questions.add(question)
            Backend.log("helpdesk question #${questions.size}: $question")
            json("question ${questions.size} received")
        }
    }

    /** The user's soundboards now held here: id to name. */
    fun soundboards(): Map<String, String?> = synchronized(this) { customized.mapValues { it.value.defaultName } }

    /** A sound of the user's (type 2) in soundboard [board], its audio one of data/content/audio: for tests. */
    fun addOwnSound(board: String, name: String, audio: String): Long = synchronized(this) {
        val effect = Effect(nextId++, mapOf("en" to name), board, false, "$FILES/audio/$audio", "$FILES/images/customize.png", 2)
        effects[effect.id] = effect
        customized.getValue(board).members.add(0, effect.id)
        effect.id
    }

    /** A soundboard of the user's named [name]: for tests. */
    fun addSoundboard(name: String): String = synchronized(this) {
        Category((nextId++).toString(), mapOf("en" to name), name, null, 2).also { customized[it.id] = it }.id
    }

    /** The sounds in soundboard [board]: name to the bytes of their audio as received or held. */
    fun sounds(board: String): Map<String, ByteArray?> = synchronized(this) {
        customized[board]?.members.orEmpty().mapNotNull { effects[it] }
            .associate { e -> e.names.getValue("en") to e.audio.substringAfterLast('/').let { files["audio/$it"] ?: File(dir, "audio/$it").takeIf(File::isFile)?.readBytes() } }
    }

    /** The thumbnail url of a sound effect: for tests. */
    fun avatar(id: Long): String? = synchronized(this) { effects[id]?.avatar }

    /** Whether a sound effect of this id is still held. */
    fun hasSound(id: Long) = synchronized(this) { id in effects }

    /** Every handler runs alone, so the lists above change one request at a time. */
    private fun route(key: String, handler: Handler) = Backend.route(key) { call -> synchronized(this) { handler(call) } }

    private fun load() {
        voiceData = JSON.parseObject(File(dir, "voices.json").readText())
        val data = JSON.parseObject(File(dir, "sound-effects.json").readText())
        official.clear(); customized.clear(); effects.clear()
        data.getJSONArray("categories").forEach {
            val c = it as JSONObject
            official.add(Category(c.getString("id"), names(c), c.getString("default_name"), c.getString("icon"), 1))
        }
        data.getJSONArray("effects").forEach {
            val e = it as JSONObject
            effects[e.getLong("id")] = Effect(e.getLong("id"), names(e), e.getString("category"), e.getBoolean("vip"),
                "$FILES/audio/${e.getString("audio")}", "$FILES/images/${e.getString("avatar")}", 1)
        }
    }

    private fun names(o: JSONObject): Map<String, String> = o.getJSONObject("names").mapValues { it.value.toString() }

    private fun localized(names: Map<String, Any?>, language: String?) = (names[language ?: "en"] ?: names["en"]).toString()

    private fun category(id: String) = customized[id] ?: official.firstOrNull { it.id == id }

    private fun bean(c: Category, language: String?) = mapOf(
        "name" to localized(c.names, language), "id" to c.id, "icon_url" to c.icon?.let { "$FILES/images/$it" },
        "default_name" to c.defaultName, "type" to c.type,
    )

    private fun bean(e: Effect, language: String?) = mapOf(
        "id" to e.id, "isVip" to e.vip, "name" to localized(e.names, language), "avatarUrl" to e.avatar,
        "resourceUrl" to e.audio, "type" to e.type, "category" to category(e.category)?.let { bean(it, language) },
    )

    /**
     * category_type 2 lists the user's soundboards (one, or all for category 0 / none), otherwise the
     * official sounds (of one category, or all); search matches names; pages count from 1.
     */
    private fun soundEffects(call: Call): Reply {
        val language = call.query["language"]
        val page = call.query["page"]?.toIntOrNull()?.takeIf { it >= 1 } ?: 1
        val limit = call.query["limit"]?.toIntOrNull()?.takeIf { it >= 1 } ?: 30
        val id = call.query["category"]?.takeIf { it != "0" }
        val type = call.query["category_type"]?.toIntOrNull() ?: id?.let { category(it)?.type } ?: 1
        var found: List<Effect> = if (type == 2) {
            val boards = if (id == null) customized.values.toList() else listOfNotNull(customized[id])
            if (id != null && boards.isEmpty()) return aiResponse(null, 200005, "no such soundboard")
            boards.flatMap { it.members }.distinct().mapNotNull { effects[it] }
        } else {
            if (id != null && official.none { it.id == id }) return aiResponse(null, 200005, "no such category")
            effects.values.filter { it.type == 1 && (id == null || it.category == id) }
        }
        call.query["search"]?.trim()?.takeIf { it.isNotEmpty() }?.let { search ->
            found = found.filter { e -> e.names.values.any { it.contains(search, ignoreCase = true) } }
        }
        val list = found.drop((page - 1) * limit).take(limit).map { bean(it, language) }
        return aiResponse(mapOf("list" to list, "currentPage" to page, "quantityPerPage" to limit, "size" to list.size))
    }

    /** Creates a sound of the user's (effect null) or changes one: name, category_id, thumbnail, audio. */
    private fun saveSoundEffect(call: Call, effect: Effect?): Reply {
        val name = call.param("name")?.trim().orEmpty()
        val board = customized[call.param("category_id")] ?: return aiResponse(null, 200005, "no such soundboard")
        val thumbnail = call.parts["thumbnail"]?.takeIf { it.fileName != null }
        val audio = call.parts["audio"]?.takeIf { it.fileName != null }
        if (name.isEmpty() || (effect == null && (thumbnail == null || audio == null))) return aiResponse(null, 400, "name, thumbnail or audio missing")
        if (audio != null && audio.bytes.size > 10 shl 20) return aiResponse(null, 200007, "sound too large")
        val saved = effect ?: Effect(nextId++, emptyMap(), board.id, false, "", "", 2).also { effects[it.id] = it }
        customized.values.forEach { it.members.remove(saved.id) }
        board.members.add(0, saved.id)
        saved.names = mapOf("en" to name)
        saved.category = board.id
        if (thumbnail != null) saved.avatar = "$FILES/images/" + keep("images", thumbnail.fileName!!, thumbnail.bytes)
        if (audio != null) saved.audio = "$FILES/audio/" + keep("audio", audio.fileName!!, audio.bytes)
        // AudioApi declares the soundboard the sound is in as the answer.
        return aiResponse(bean(board, null))
    }

    /** Keeps a received file under a new name (safe in a URL path) and returns the name. */
    private fun keep(kind: String, original: String, bytes: ByteArray): String {
        val name = "${nextId++}-" + original.substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_")
        files["$kind/$name"] = bytes
        return name
    }

    private fun file(kind: String, name: String): Reply {
        if (name.isEmpty() || name.startsWith(".") || '/' in name || '\\' in name) return text("bad name", 400)
        val bytes = files["$kind/$name"] ?: File(dir, "$kind/$name").takeIf { it.isFile }?.readBytes()
            ?: return text("no such file", 404)
        val type = when (name.substringAfterLast('.').lowercase()) {
            "wav" -> "audio/wav"; "mp3" -> "audio/mpeg"; "m4a" -> "audio/mp4"
            "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; else -> "application/octet-stream"
        }
        return Reply(200, bytes, type)
    }

    /**
     * A WAV shifted in pitch by factor (higher for factor > 1) with its duration kept, by the
     * FmodSound stand-in's pitch shift; null for anything else.
     */
    fun pitchShift(wav: ByteArray, factor: Double): ByteArray? {
        val file = File.createTempFile("voice", ".wav").apply { writeBytes(wav) }
        return try {
            if (!PcmAudio.isWav(file.path)) null
            else PcmAudio.read(file.path).pitch(factor.toFloat()).writeWav(file).let { file.readBytes() }
        } catch (e: Exception) { null } finally { file.delete() }
    }
}
