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
 * request's parameters: which toggles were asked for, whose access token came with the request
 * (a section may be one user's only), which owner, section or block is asked for, whether blocks
 * are wanted, which page (offset or start_from, count), what is searched for and in which order.
 *
 * The app reaches it only through its own API host setting: the debug preference "apiHost"
 * (see ApiStandIn.pointAppAt). The app builds `https://<host>/method/<name>`, so the server
 * speaks TLS with a certificate made for 127.0.0.1 when it starts (ApiStandInTls).
 */
class ApiStandInServer(private val data: JsonObject) {

    private var server: HttpsServer? = null

    /** Method names of every request answered, in order (for tests). */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Every request answered with its parameters, in order (for tests). */
    val requests: MutableList<Pair<String, Map<String, String>>> = java.util.Collections.synchronizedList(mutableListOf())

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
        requests.add(method to params)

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
        "catalog.getVideoSearchSmartTv" -> getVideoSearch(params)
        "video.get" -> getVideos(params)
        "video.getAlbums" -> getAlbums(params)
        "video.search" -> searchVideos(params)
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
     * The catalog of the app's main menu, or of one owner's page ("owner_id"), with the sections
     * the token's user may see (a section with "users" is only theirs). "section_id" makes that
     * section the default one; "need_stub_blocks" adds each section's stub blocks (the blocks'
     * ids, titles and layouts); without "need_blocks" the sections come without blocks.
     */
    private fun getVideoSmartTv(params: Map<String, String>): JsonObject {
        val catalogs = data.getAsJsonObject("catalogs")
        val key = params["owner_id"]?.let { "owner$it" } ?: "main"
        val catalog = catalogs.getAsJsonObject(key)?.deepCopy()
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: owner_id not found")
        val sections = visibleSections(catalog, userOf(params))
        catalog.add("sections", sections)
        params["section_id"]?.let { id ->
            if (sections.none { it.asJsonObject.get("id").asString == id }) {
                throw ApiError(100, "One of the parameters specified was missing or invalid: section_id not found")
            }
            catalog.addProperty("default_section", id)
        }
        sections.forEach { element ->
            val section = element.asJsonObject
            section.remove("users")
            val blocks = section.getAsJsonArray("blocks")
            if (params["need_stub_blocks"] == "1" && blocks != null) {
                section.add("stub_blocks", JsonArray().apply { blocks.forEach { add(stubOf(it.asJsonObject)) } })
            }
            if (params["need_blocks"] != "1") section.remove("blocks")
        }
        val videos = videosOf(sections)
        return JsonObject().apply {
            add("catalog", catalog)
            add("videos", videos)
            addOwners(videos)
        }
    }

    /**
     * The blocks of one section ("section_id", in any catalog of the data the token's user may
     * see), each as its id and title, at most "count" of them; with "need_first_block_data" also
     * the first page of the first block's items.
     */
    private fun getSectionBlocks(params: Map<String, String>): JsonObject {
        val id = params["section_id"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: section_id is undefined")
        val section = allSections(userOf(params)).firstOrNull { it.get("id").asString == id }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: section_id not found")
        val blocks = (section.getAsJsonArray("blocks") ?: JsonArray()).map { it.asJsonObject }
            .take(params["count"]?.toIntOrNull() ?: Int.MAX_VALUE)
        return JsonObject().apply {
            add("blocks", JsonArray().apply {
                blocks.forEach { block ->
                    add(JsonObject().apply {
                        addProperty("block_id", block.get("id").asString)
                        block.getAsJsonObject("layout")?.get("title")?.let { add("title", it) }
                    })
                }
            })
            if (params["need_first_block_data"] == "1" && blocks.isNotEmpty()) {
                add("block_items", pageOf(blocks.first(), 0, DEFAULT_COUNT))
            }
        }
    }

    /**
     * The items of one block ("block_id": a block of the data the token's user may see, within
     * "section_id" when that names a section of the data, or a search result block), a page of
     * "count" (default 10) from "offset", else from "start_from" (a next_from given before).
     */
    private fun getBlockItems(params: Map<String, String>): JsonObject {
        val id = params["block_id"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: block_id is undefined")
        val sections = allSections(userOf(params))
        val within = params["section_id"]?.let { sid -> sections.filter { it.get("id").asString == sid } }
            ?.takeIf { it.isNotEmpty() } ?: sections
        val block = searchBlock(id)
            ?: within.flatMap { it.getAsJsonArray("blocks") ?: JsonArray() }
                .map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == id }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: block_id not found")
        val from = params["offset"]?.toIntOrNull() ?: params["start_from"]?.toIntOrNull() ?: 0
        return pageOf(block, from, params["count"]?.toIntOrNull() ?: DEFAULT_COUNT)
    }

    /**
     * Video search: the videos whose title holds "q" (all for an empty or absent one), in the
     * order "sort" asks for (0 newest first, 1 longest first, 2 as the data lists them), as the
     * one videos block of a one-section catalog, its first page. With "with_suggestion" also
     * the search suggestions for "q" (see suggestionsFor).
     */
    private fun getVideoSearch(params: Map<String, String>): JsonObject {
        val q = params["q"].orEmpty()
        val sort = params["sort"]?.toIntOrNull() ?: 2
        val block = searchBlock("$SEARCH_BLOCK:$sort:$q")!!
        val page = pageOf(block, 0, DEFAULT_COUNT)
        val section = JsonObject().apply {
            addProperty("id", SEARCH_SECTION)
            addProperty("title", q)
            addProperty("subtitle", "")
            addProperty("footer", "")
            add("blocks", JsonArray().apply { add(page.get("block")) })
        }
        return JsonObject().apply {
            add("catalog", JsonObject().apply {
                addProperty("default_section", SEARCH_SECTION)
                add("sections", JsonArray().apply { add(section) })
            })
            add("videos", page.get("videos"))
            add("profiles", page.get("profiles"))
            add("groups", page.get("groups"))
            if (params["with_suggestion"] == "1") add("suggestions", suggestionsFor(q, userOf(params)))
        }
    }

    /**
     * Videos: those named in "videos" ("<owner_id>_<id>", comma-separated), else one owner's
     * ("owner_id"; a group's is negative): the videos of album "album_id" when that is one of the
     * data's "albums", else all the owner's videos in the order the data lists them. A page of
     * "count" (default 100) from "offset", with the total count and the videos' owners.
     */
    private fun getVideos(params: Map<String, String>): JsonObject {
        val ids = params["videos"]?.split(',')?.filter { it.isNotEmpty() }
            ?: run {
                val owner = params["owner_id"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: owner_id is undefined")
                albumsOf(owner).firstOrNull { it.get("id").asString == params["album_id"] }
                    ?.getAsJsonArray("videos_ids")?.map { it.asString }
                    ?: (data.getAsJsonArray("videos") ?: JsonArray()).map { it.asJsonObject }
                        .filter { it.get("owner_id").asString == owner }
                        .map { videoId(it) }
            }
        val from = params["offset"]?.toIntOrNull() ?: 0
        val videos = videosWithIds(ids.drop(from).take(params["count"]?.toIntOrNull() ?: 100))
        return JsonObject().apply {
            addProperty("count", ids.size)
            add("items", videos)
            addOwners(videos)
        }
    }

    /**
     * Video search of the old search screen: the videos whose title holds "q", in the order
     * "sort" asks for (as catalog search), a page of "count" (default 20) from "offset", with the
     * total count and, when "extended" is 1, the videos' owners.
     */
    private fun searchVideos(params: Map<String, String>): JsonObject {
        val q = params["q"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: q is undefined")
        val ids = searchBlock("$SEARCH_BLOCK:${params["sort"] ?: "2"}:$q")!!.getAsJsonArray("videos_ids").map { it.asString }
        val from = params["offset"]?.toIntOrNull() ?: 0
        val videos = videosWithIds(ids.drop(from).take(params["count"]?.toIntOrNull() ?: 20))
        return JsonObject().apply {
            addProperty("count", ids.size)
            add("items", videos)
            if (params["extended"] == "1") addOwners(videos)
        }
    }

    /**
     * One owner's albums ("owner_id", or "group_id" for a group's): the data's "albums" of that
     * owner, a page of "count" (default 50) from "offset", each with its video count.
     */
    private fun getAlbums(params: Map<String, String>): JsonObject {
        val owner = params["owner_id"] ?: params["group_id"]?.let { "-$it" }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: owner_id is undefined")
        val albums = albumsOf(owner)
        val from = params["offset"]?.toIntOrNull() ?: 0
        return JsonObject().apply {
            addProperty("count", albums.size)
            add("items", JsonArray().apply {
                albums.drop(from).take(params["count"]?.toIntOrNull() ?: 50).forEach { album ->
                    add(album.deepCopy().apply {
                        addProperty("count", getAsJsonArray("videos_ids")?.size() ?: 0)
                        remove("videos_ids")
                    })
                }
            })
        }
    }

    /** The data's "albums" of one owner ("owner_id" as the API gives it, negative for a group). */
    private fun albumsOf(owner: String): List<JsonObject> =
        (data.getAsJsonArray("albums") ?: JsonArray()).map { it.asJsonObject }
            .filter { it.get("owner_id").asString == owner }

    /**
     * The suggestions whose title starts with "q" (case aside); for an empty one, the user's own
     * recent searches first (type "recent"), then all suggestions.
     */
    private fun suggestionsFor(q: String, userId: String?): JsonArray = JsonArray().apply {
        if (q.isEmpty() && userId != null) {
            data.getAsJsonObject("recent_searches")?.getAsJsonArray(userId)?.forEachIndexed { i, text ->
                add(JsonObject().apply {
                    addProperty("id", "recent-$i")
                    addProperty("title", text.asString)
                    addProperty("type", "recent")
                })
            }
        }
        data.getAsJsonArray("suggestions")?.map { it.asJsonObject }
            ?.filter { it.get("title").asString.startsWith(q, ignoreCase = true) }
            ?.forEach { add(it.deepCopy()) }
    }

    /**
     * The result block of a search, its id "search_videos:<sort>:<q>": the data's videos that
     * match, as a videos block. Null for any other id.
     */
    private fun searchBlock(id: String): JsonObject? {
        if (!id.startsWith("$SEARCH_BLOCK:")) return null
        val (_, sort, q) = id.split(':', limit = 3).let { if (it.size == 3) it else return null }
        val found = (data.getAsJsonArray("videos") ?: JsonArray()).map { it.asJsonObject }
            .filter { it.get("title").asString.contains(q, ignoreCase = true) }
        val ordered = when (sort) {
            "0" -> found.sortedByDescending { it.get("date")?.asInt ?: 0 }
            "1" -> found.sortedByDescending { it.get("duration")?.asInt ?: 0 }
            else -> found
        }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("data_type", "videos")
            add("layout", JsonObject().apply {
                addProperty("name", "small_list")
                addProperty("title", q)
                addProperty("description", "")
            })
            add("videos_ids", JsonArray().apply { ordered.forEach { add(videoId(it)) } })
        }
    }

    /**
     * One page of a block's items: the block with the page's "videos_ids" and, when more are
     * left, next_from (where the next page starts), the page's videos and their owners.
     */
    private fun pageOf(block: JsonObject, from: Int, count: Int): JsonObject {
        val ids = block.getAsJsonArray("videos_ids")?.map { it.asString } ?: emptyList()
        val page = ids.drop(from).take(count)
        val copy = block.deepCopy()
        copy.add("videos_ids", JsonArray().apply { page.forEach { add(it) } })
        if (from + count < ids.size) copy.addProperty("next_from", (from + count).toString()) else copy.remove("next_from")
        val videos = videosWithIds(page)
        return JsonObject().apply {
            add("block", copy)
            add("videos", videos)
            addOwners(videos)
        }
    }

    /** A block as a section's stub block announces it: id, title, subtitle, data type, layout. */
    private fun stubOf(block: JsonObject): JsonObject = JsonObject().apply {
        val layout = block.getAsJsonObject("layout")
        addProperty("id", block.get("id").asString)
        addProperty("title", layout?.get("title")?.asString.orEmpty())
        addProperty("subtitle", layout?.get("subtitle")?.asString.orEmpty())
        add("data_type", block.get("data_type"))
        layout?.let { add("layout", it.deepCopy()) }
    }

    /** The sections of one catalog the user may see: those without "users", and theirs. */
    private fun visibleSections(catalog: JsonObject, userId: String?): JsonArray = JsonArray().apply {
        catalog.getAsJsonArray("sections").map { it.asJsonObject }
            .filter { section -> section.getAsJsonArray("users")?.any { it.asString == userId } ?: true }
            .forEach { add(it) }
    }

    /** The sections of every catalog of the data that the user may see. */
    private fun allSections(userId: String?): List<JsonObject> =
        data.getAsJsonObject("catalogs").entrySet()
            .flatMap { visibleSections(it.value.asJsonObject, userId) }
            .map { it.asJsonObject }

    /** The videos the blocks of these sections name ("videos_ids", "owner_id"_"id"). */
    private fun videosOf(sections: JsonArray): JsonArray {
        val ids = sections.flatMap { it.asJsonObject.getAsJsonArray("blocks") ?: JsonArray() }
            .flatMap { it.asJsonObject.getAsJsonArray("videos_ids") ?: JsonArray() }
            .map { it.asString }
            .distinct()
        return videosWithIds(ids)
    }

    /** The data's videos with these ids, in the order of the ids. */
    private fun videosWithIds(ids: List<String>): JsonArray = JsonArray().apply {
        val byId = data.getAsJsonArray("videos")?.map { it.asJsonObject }?.associateBy { videoId(it) } ?: emptyMap()
        ids.mapNotNull { byId[it] }.forEach { add(it.deepCopy()) }
    }

    private fun videoId(video: JsonObject): String = "${video.get("owner_id").asString}_${video.get("id").asString}"

    /**
     * The owners of these videos, as the answer's "profiles" (users, positive owner ids) and
     * "groups" (negative owner ids, listed by their positive id).
     */
    private fun JsonObject.addOwners(videos: JsonArray) {
        val owners = videos.map { it.asJsonObject.get("owner_id").asLong }.toSet()
        add("profiles", ownersIn("profiles") { it in owners })
        add("groups", ownersIn("groups") { -it in owners })
    }

    private fun ownersIn(list: String, wanted: (Long) -> Boolean): JsonArray = JsonArray().apply {
        data.getAsJsonArray(list)?.map { it.asJsonObject }
            ?.filter { wanted(it.get("id").asLong) }
            ?.forEach { add(it.deepCopy()) }
    }

    class ApiError(val code: Int, message: String) : Exception(message)

    companion object {
        /** Page size of a block's items when the request names no "count". */
        private const val DEFAULT_COUNT = 10
        private const val SEARCH_SECTION = "search_results"
        private const val SEARCH_BLOCK = "search_videos"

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
