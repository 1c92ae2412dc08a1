package apistandin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors

/**
 * Stand-in for the API server (the maker's backend, which is not part of the project): a small
 * HTTPS server on 127.0.0.1 that answers `POST /method/<name>` the way the app's request code
 * expects (`{"response": ...}` or `{"error": {"error_code", "error_msg"}}`).
 *
 * Every answer is computed from the data file (see api-data.json beside this file) and the
 * request's parameters: which toggles were asked for, whose access token came with the request,
 * which owner or section the catalog is asked for, whether blocks are wanted.
 *
 * The app reaches it only through its own API host setting: the debug preference "apiHost"
 * (see ApiStandIn.pointAppAt). The app builds `https://<host>/method/<name>`, so the server
 * speaks TLS with a certificate made for 127.0.0.1 when it starts (ApiStandInTls).
 */
class ApiStandInServer(private val data: JsonObject) {

    private var server: HttpsServer? = null

    /** Method names of every request answered, in order (for tests). */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val port: Int
        get() = server?.address?.port ?: error("not started")

    /** The value the app's "apiHost" preference takes to reach this server. */
    val host: String
        get() = "127.0.0.1:$port"

    fun start(tls: ApiStandInTls): ApiStandInServer {
        val s = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.httpsConfigurator = HttpsConfigurator(tls.serverContext)
        s.createContext("/method/") { exchange -> handle(exchange) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "api-stand-in").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestURI.path.removePrefix("/method/")
        val params = HashMap<String, String>()
        exchange.requestURI.rawQuery?.let { params.putAll(parseForm(it)) }
        val body = exchange.requestBody.readBytes().toString(StandardCharsets.UTF_8)
        if (body.isNotEmpty()) params.putAll(parseForm(body))
        calls.add(method)

        val answer = try {
            JsonObject().apply { add("response", answer(method, params)) }
        } catch (e: ApiError) {
            JsonObject().apply {
                add("error", JsonObject().apply {
                    addProperty("error_code", e.code)
                    addProperty("error_msg", e.message)
                    add("request_params", JsonArray().apply {
                        params.filterKeys { it != "access_token" }.forEach { (k, v) ->
                            add(JsonObject().apply { addProperty("key", k); addProperty("value", v) })
                        }
                    })
                })
            }
        }
        val bytes = answer.toString().toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * The reply to one method call, or ApiError for the API's error answer.
     */
    fun answer(method: String, params: Map<String, String>): JsonElement = when (method) {
        "account.getToggles" -> getToggles(params, userOf(params) ?: throw ApiError(5, "User authorization failed: no access_token passed."))
        "account.getTogglesAnonym" -> getToggles(params, null)
        "catalog.getVideoSmartTV" -> getVideoSmartTv(params)
        "catalog.getSectionBlocksLinks" -> getSectionBlocks(params)
        "catalog.getBlockItems" -> getBlockItems(params)
        else -> throw ApiError(3, "Unknown method passed: $method")
    }

    /** The user id the request's access token belongs to, or null without a known token. */
    private fun userOf(params: Map<String, String>): String? {
        val token = params["access_token"] ?: return null
        return data.getAsJsonObject("tokens")?.get(token)?.asString
    }

    /**
     * The toggles asked for ("toggles", comma-separated; all when absent), each with the user's
     * own value where the data has one. A client that already holds this version gets no toggles.
     */
    private fun getToggles(params: Map<String, String>, userId: String?): JsonObject {
        val asked = params["toggles"]?.split(',')?.filter { it.isNotEmpty() }?.toSet()
        val overrides = userId?.let { data.getAsJsonObject("user_toggles")?.getAsJsonObject(it) }
        val version = data.get("toggles_version")?.asInt ?: 0
        val upToDate = userId != null && params["version"]?.toIntOrNull() == version
        val toggles = JsonArray()
        if (!upToDate) {
            data.getAsJsonArray("toggles").map { it.asJsonObject }
                .filter { asked == null || it.get("name").asString in asked }
                .forEach { toggle ->
                    val copy = toggle.deepCopy()
                    overrides?.get(copy.get("name").asString)?.let { copy.add("enabled", it) }
                    toggles.add(copy)
                }
        }
        return JsonObject().apply {
            add("toggles", toggles)
            if (userId != null) addProperty("version", version)
        }
    }

    /**
     * The catalog of the app's main menu, or of one owner's page ("owner_id"). "section_id"
     * makes that section the default one; without "need_blocks" the sections come without blocks.
     */
    private fun getVideoSmartTv(params: Map<String, String>): JsonObject {
        val catalogs = data.getAsJsonObject("catalogs")
        val key = params["owner_id"]?.let { "owner$it" } ?: "main"
        val catalog = catalogs.getAsJsonObject(key)?.deepCopy()
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: owner_id not found")
        val sections = catalog.getAsJsonArray("sections")
        params["section_id"]?.let { id ->
            if (sections.none { it.asJsonObject.get("id").asString == id }) {
                throw ApiError(100, "One of the parameters specified was missing or invalid: section_id not found")
            }
            catalog.addProperty("default_section", id)
        }
        if (params["need_blocks"] != "1") {
            sections.forEach { it.asJsonObject.remove("blocks") }
        }
        return JsonObject().apply {
            add("catalog", catalog)
            add("videos", videosOf(sections))
        }
    }

    /** One section with its blocks ("section_id"), found in any catalog of the data. */
    private fun getSectionBlocks(params: Map<String, String>): JsonObject {
        val id = params["section_id"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: section_id is undefined")
        val section = data.getAsJsonObject("catalogs").entrySet()
            .flatMap { it.value.asJsonObject.getAsJsonArray("sections") }
            .map { it.asJsonObject }
            .firstOrNull { it.get("id").asString == id }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: section_id not found")
        return JsonObject().apply {
            add("section", section.deepCopy())
            add("videos", videosOf(JsonArray().apply { add(section) }))
        }
    }

    /**
     * The items of one block ("block_id"), a page of "count" (default 10) from "start_from"; the
     * answer's next_from is where the next page starts, absent on the last page.
     */
    private fun getBlockItems(params: Map<String, String>): JsonObject {
        val id = params["block_id"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: block_id is undefined")
        val block = data.getAsJsonObject("catalogs").entrySet()
            .flatMap { it.value.asJsonObject.getAsJsonArray("sections") }
            .flatMap { it.asJsonObject.getAsJsonArray("blocks") ?: JsonArray() }
            .map { it.asJsonObject }
            .firstOrNull { it.get("id").asString == id }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: block_id not found")
        val ids = block.getAsJsonArray("videos_ids")?.map { it.asString } ?: emptyList()
        val from = params["start_from"]?.toIntOrNull() ?: 0
        val count = params["count"]?.toIntOrNull() ?: 10
        val page = ids.drop(from).take(count)
        val copy = block.deepCopy()
        copy.add("videos_ids", JsonArray().apply { page.forEach { add(it) } })
        if (from + count < ids.size) copy.addProperty("next_from", (from + count).toString()) else copy.remove("next_from")
        return JsonObject().apply {
            add("block", copy)
            add("videos", videosWithIds(page.toSet()))
        }
    }

    /** The videos the blocks of these sections name ("videos_ids", "owner_id"_"id"). */
    private fun videosOf(sections: JsonArray): JsonArray {
        val ids = sections.flatMap { it.asJsonObject.getAsJsonArray("blocks") ?: JsonArray() }
            .flatMap { it.asJsonObject.getAsJsonArray("videos_ids") ?: JsonArray() }
            .map { it.asString }
            .toSet()
        return videosWithIds(ids)
    }

    private fun videosWithIds(ids: Set<String>): JsonArray = JsonArray().apply {
        data.getAsJsonArray("videos")?.map { it.asJsonObject }
            ?.filter { "${it.get("owner_id").asString}_${it.get("id").asString}" in ids }
            ?.forEach { add(it.deepCopy()) }
    }

    class ApiError(val code: Int, message: String) : Exception(message)

    companion object {
        /** The data file beside this source: stubs/apistandin/api-data.json. */
        fun defaultDataFile(): File {
            System.getProperty("apistandin.data")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/apistandin/api-data.json")
                if (f.isFile) return f
                dir = dir.parentFile
            }
            error("stubs/apistandin/api-data.json not found above ${File("").absolutePath}")
        }

        fun load(file: File = defaultDataFile()): ApiStandInServer =
            ApiStandInServer(JsonParser.parseString(file.readText()).asJsonObject)

        private fun parseForm(form: String): Map<String, String> = form.split('&')
            .filter { it.isNotEmpty() }
            .associate { pair ->
                val k = pair.substringBefore('=')
                val v = pair.substringAfter('=', "")
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
    }
}
