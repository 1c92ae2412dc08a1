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

    /** The port it listens on; kept after stop, so the app pointed at it finds nothing there. */
    var port: Int = 0
        get() = if (field == 0) error("not started") else field
        private set

    /** The value the app's "apiHost" preference takes to reach this server. */
    val host: String
        get() = "127.0.0.1:$port"

    fun start(tls: ApiStandInTls): ApiStandInServer {
        val s = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.httpsConfigurator = HttpsConfigurator(tls.serverContext)
        s.createContext("/method/") { exchange -> handle(exchange) }
        s.createContext("/files/") { exchange -> serveFile(exchange) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "api-stand-in").apply { isDaemon = true } }
        s.start()
        server = s
        port = s.address.port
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
        held[method]?.await()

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

    /** Methods whose answers wait until a test lets them go ([hold], [letGo]). */
    private val held = java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CountDownLatch>()

    /** From now on the answers to "method" wait until [letGo] (for tests). */
    fun hold(method: String) {
        held[method] = java.util.concurrent.CountDownLatch(1)
    }

    /** The held answers to "method" are given, and later ones at once. */
    fun letGo(method: String) {
        held.remove(method)?.countDown()
    }

    /** Paths of the video files fetched from this server, in order (for tests). */
    val fetched: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * A video's file (see getVideoDiscover), as the data's "files" name it. Its HLS playlist
     * ("hls") is made here: one segment, "0.mp3" beside it, as long as the video, which is that
     * many seconds of silence (MPEG audio frames of zeros, 32 kbit/s mono). Any other file of the
     * data, and any other path, is answered 404, as for a file that is gone.
     */
    private fun serveFile(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        fetched.add(path)
        val hls = data.getAsJsonObject("files")?.entrySet().orEmpty()
            .firstOrNull { (_, files) -> files.asJsonObject.get("hls")?.asString?.substringBeforeLast('/') == path.substringBeforeLast('/') }
        val seconds = hls?.let { (id, _) -> videosWithIds(listOf(id)).firstOrNull()?.asJsonObject?.get("duration")?.asInt }
        val body = when {
            hls == null || seconds == null -> null
            path == hls.value.asJsonObject.get("hls").asString ->
                "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$seconds\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:$seconds.0,\n0.mp3\n#EXT-X-ENDLIST\n".toByteArray()
            path.endsWith("/0.mp3") -> ByteArray(seconds * 44100 / 1152 * 104) { i ->
                byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x10, 0xC4.toByte()).getOrElse(i % 104) { 0 }
            }
            else -> null
        }
        exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
        exchange.responseBody.use { out -> body?.let { out.write(it) } }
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
        "auth.getAuthCode" -> getAuthCode(params)
        "auth.checkAuthCode" -> checkAuthCode(params)
        "utils.getShortLink" -> getShortLink(params)
        "users.get" -> getUsers(params)
        "video.getVideoDiscover" -> getVideoDiscover(params)
        "catalog.saveSelection" -> saveSelection(params)
        "video.search" -> searchVideos(params)
        "likes.add", "likes.delete" -> setLike(params, method == "likes.add")
        "fave.addVideo", "fave.removeVideo" -> setFave(params, method == "fave.addVideo")
        "groups.join", "groups.leave" -> setMember(params, method == "groups.join")
        "video.getLiveStatus" -> getLiveStatus(params)
        else -> throw ApiError(3, "Unknown method passed: $method")
    }

    /**
     * Sign-in codes given out by auth.getAuthCode, by auth_hash. A code waits until the user
     * confirms or declines it on another device (a test does that with [confirmAuthCode] or
     * [declineAuthCode]).
     */
    private class SignIn(val code: String, val authUrl: String, var userId: String? = null, var declined: Boolean = false)

    private val signIns = java.util.concurrent.ConcurrentHashMap<String, SignIn>()

    /** Short links given out by utils.getShortLink, by the url they stand for (for tests). */
    val shortLinks: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** The user confirms the sign-in of this code on another device. */
    fun confirmAuthCode(code: String, userId: String) {
        signIns.values.single { it.code == code }.userId = userId
    }

    /** The user declines the sign-in of this code on another device. */
    fun declineAuthCode(code: String) {
        signIns.values.single { it.code == code }.declined = true
    }

    /** The codes given out so far, in order (for tests). */
    val authCodes: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * A new sign-in code for the device "device_name" and the rights in "scope": the code, its
     * hash, how long it lasts ("sign_in"."expires_in" of the data) and the page where the user
     * confirms it ("sign_in"."auth_url" with the code). With "need_qr_code" also the QR picture's
     * address for that page (as auth_id, where the app reads it: its "chl" is the page).
     */
    private fun getAuthCode(params: Map<String, String>): JsonObject {
        val device = params["device_name"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: device_name is undefined")
        val signIn = data.getAsJsonObject("sign_in")
        val n = signIns.size + 1
        val code = "${signIn.get("code_prefix").asString}$n"
        val hash = Integer.toHexString("$device|${params["scope"]}|$n".hashCode())
        val authUrl = "${signIn.get("auth_url").asString}?code=$code"
        signIns[hash] = SignIn(code, authUrl)
        authCodes.add(code)
        return JsonObject().apply {
            addProperty("auth_code", code)
            addProperty("auth_hash", hash)
            addProperty("expires_in", signIn.get("expires_in").asInt)
            addProperty("auth_url", authUrl)
            if (params["need_qr_code"] == "1") {
                addProperty("auth_id", "${signIn.get("qr_url").asString}?chl=${java.net.URLEncoder.encode(authUrl, "UTF-8")}")
            }
        }
    }

    /**
     * The state of the sign-in of "auth_hash": 0 while it waits, 3 once declined, 2 once
     * confirmed, then with the confirming user's access token (from the data's "tokens"), its
     * lifetime and the user id.
     */
    private fun checkAuthCode(params: Map<String, String>): JsonObject {
        val signIn = params["auth_hash"]?.let { signIns[it] }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: auth_hash not found")
        val userId = signIn.userId
        return JsonObject().apply {
            when {
                signIn.declined -> addProperty("status", 3)
                userId == null -> addProperty("status", 0)
                else -> {
                    addProperty("status", 2)
                    addProperty("access_token", data.getAsJsonObject("tokens").entrySet().first { it.value.asString == userId }.key)
                    addProperty("expires_in", data.getAsJsonObject("sign_in").get("expires_in").asInt)
                    addProperty("user_id", userId.toLong())
                }
            }
        }
    }

    /** A short link ("sign_in"."short_url" and a key) for "url"; the same url keeps its link. */
    private fun getShortLink(params: Map<String, String>): JsonObject {
        val url = params["url"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: url is undefined")
        val short = shortLinks.getOrPut(url) {
            "${data.getAsJsonObject("sign_in").get("short_url").asString}${Integer.toString(url.hashCode() and 0x7fffffff, 36)}"
        }
        return JsonObject().apply {
            addProperty("short_url", short)
            addProperty("url", url)
        }
    }

    /**
     * Users: those of "user_ids" (comma-separated), else the one the access token belongs to, from
     * the data's "profiles".
     */
    private fun getUsers(params: Map<String, String>): JsonArray {
        val ids = params["user_ids"]?.split(',')?.filter { it.isNotEmpty() }
            ?: listOf(userOf(params) ?: throw ApiError(5, "User authorization failed: no access_token passed."))
        return ownersIn("profiles") { it.toString() in ids }
    }


    /** The users' interests saved by catalog.saveSelection (user id to the chosen option values). */
    private val savedInterests = java.util.concurrent.ConcurrentHashMap<String, List<String>>()

    /**
     * The interests block ("interests_onboarding" of the data) joins the blocks of its section of
     * the main catalog for the users it names, until they save a selection.
     */
    private fun addInterestsBlock(sections: JsonArray, userId: String?) {
        val onboarding = data.getAsJsonObject("interests_onboarding") ?: return
        if (userId == null || savedInterests.containsKey(userId) || onboarding.getAsJsonArray("users").none { it.asString == userId }) return
        sections.map { it.asJsonObject }.firstOrNull { it.get("id").asString == onboarding.get("section").asString }
            ?.let { (it.getAsJsonArray("blocks") ?: JsonArray().also { b -> it.add("blocks", b) }).add(onboarding.getAsJsonObject("block").deepCopy()) }
    }

    /**
     * Saves the user's interests: "selection_ids" (comma-separated) of the options of the
     * interests block "block_id". Answers code 1 and the data's message naming the chosen topics.
     */
    private fun saveSelection(params: Map<String, String>): JsonObject {
        val userId = userOf(params) ?: throw ApiError(5, "User authorization failed: no access_token passed.")
        val onboarding = data.getAsJsonObject("interests_onboarding")
        val block = onboarding?.getAsJsonObject("block")?.takeIf { it.get("id").asString == params["block_id"] }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: block_id not found")
        val options = block.getAsJsonArray("actions").flatMap { it.asJsonObject.getAsJsonArray("options") }.map { it.asJsonObject }
        val ids = params["selection_ids"].orEmpty().split(',').filter { it.isNotEmpty() }
        val chosen = ids.map { id -> options.firstOrNull { it.get("value").asString == id }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: selection_ids") }
        savedInterests[userId] = ids
        return JsonObject().apply {
            addProperty("code", 1)
            addProperty("message", onboarding.get("saved_message").asString.format(chosen.joinToString(", ") { it.get("text").asString }))
        }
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
        if (key == "main") addInterestsBlock(sections, userOf(params))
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
     * "count" (default 100) from "offset", with the total count and the videos' owners (a group
     * telling a signed-in user whether they are a member).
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
            addOwners(videos, userOf(params))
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

    /**
     * What to watch after one video ("owner_id"_"video_id"): the data's "discover" list of that
     * video, a page of "count" (default 20) from "offset", with the total count, the video itself
     * as "video" (unless "need_current" is 0) and the owners (a group telling a signed-in user
     * whether they are a member). Each video comes with its "files"
     * (the data's "files" of it), made absolute on this server, which serves them (serveFile).
     */
    private fun getVideoDiscover(params: Map<String, String>): JsonObject {
        val id = "${params["owner_id"]}_${params["video_id"]}"
        val current = videosWithIds(listOf(id)).firstOrNull()
            ?: throw ApiError(15, "Access denied: no video $id")
        val ids = data.getAsJsonObject("discover")?.getAsJsonArray(id)?.map { it.asString }.orEmpty()
        val from = params["offset"]?.toIntOrNull() ?: 0
        val videos = videosWithIds(ids.drop(from).take(params["count"]?.toIntOrNull() ?: 20))
        val all = JsonArray().apply { addAll(videos); add(current) }
        all.forEach { video ->
            data.getAsJsonObject("files")?.getAsJsonObject(videoId(video.asJsonObject))?.let { files ->
                video.asJsonObject.add("files", JsonObject().apply {
                    files.entrySet().forEach { (kind, path) -> addProperty(kind, "https://$host/${path.asString}") }
                })
            }
        }
        return JsonObject().apply {
            addProperty("count", ids.size)
            add("items", videos)
            if (params["need_current"] != "0") add("video", current)
            addOwners(all, userOf(params))
        }
    }

    /** Who likes which item ("<type>_<owner_id>_<item_id>" to user ids), as likes.add/likes.delete leave it (for tests). */
    val likes: MutableMap<String, MutableSet<String>> = java.util.concurrent.ConcurrentHashMap()

    /**
     * likes.add / likes.delete of the signed-in user on a video of the data: the user's like is
     * set or taken back, and the answer is the item's like count.
     */
    private fun setLike(params: Map<String, String>, liked: Boolean): JsonObject {
        val userId = userOf(params) ?: throw ApiError(5, "User authorization failed: no access_token passed.")
        val id = "${params["owner_id"] ?: userId}_${params["item_id"]}"
        if (params["type"] != "video" || videosWithIds(listOf(id)).size() == 0) throw ApiError(100, "One of the parameters specified was missing or invalid: object not found")
        val users = likes.getOrPut("video_$id") { java.util.concurrent.ConcurrentHashMap.newKeySet() }
        if (liked) users.add(userId) else users.remove(userId)
        return JsonObject().apply { addProperty("likes", users.size) }
    }

    /** Whose favourites hold which video ("<owner_id>_<id>" to user ids), as fave.addVideo/fave.removeVideo leave it (for tests). */
    val faves: MutableMap<String, MutableSet<String>> = java.util.concurrent.ConcurrentHashMap()

    /**
     * fave.addVideo / fave.removeVideo of the signed-in user on a video of the data ("owner_id",
     * "id"): the video goes into or out of the user's favourites; the answer is 1 (done).
     */
    private fun setFave(params: Map<String, String>, added: Boolean): JsonElement {
        val userId = userOf(params) ?: throw ApiError(5, "User authorization failed: no access_token passed.")
        val id = "${params["owner_id"]}_${params["id"]}"
        if (videosWithIds(listOf(id)).size() == 0) throw ApiError(100, "One of the parameters specified was missing or invalid: video not found")
        val users = faves.getOrPut(id) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
        if (added) users.add(userId) else users.remove(userId)
        return com.google.gson.JsonPrimitive(1)
    }

    /**
     * Who is a member of which group (the group's id, positive, to user ids): the data's "members" at
     * first, then as groups.join/groups.leave leave it (for tests).
     */
    val members: MutableMap<String, MutableSet<String>> = java.util.concurrent.ConcurrentHashMap<String, MutableSet<String>>().apply {
        data.getAsJsonObject("members")?.entrySet()?.forEach { (group, users) ->
            put(group, java.util.concurrent.ConcurrentHashMap.newKeySet<String>().apply { users.asJsonArray.forEach { add(it.asString) } })
        }
    }

    /**
     * groups.join / groups.leave of the signed-in user on a group of the data ("group_id"): the user
     * becomes a member or stops being one; the answer is 1 (done). The groups of later answers
     * tell the user whether they are a member (is_member, see addOwners).
     */
    private fun setMember(params: Map<String, String>, joined: Boolean): JsonElement {
        val userId = userOf(params) ?: throw ApiError(5, "User authorization failed: no access_token passed.")
        val group = params["group_id"].orEmpty()
        if (ownersIn("groups") { it.toString() == group }.size() == 0) throw ApiError(100, "One of the parameters specified was missing or invalid: group not found")
        val users = members.getOrPut(group) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
        if (joined) users.add(userId) else users.remove(userId)
        return com.google.gson.JsonPrimitive(1)
    }

    /**
     * video.getLiveStatus: for each live of "video_ids" ("<owner_id>_<id>", comma-separated), its id
     * and the status the data's video holds ("live_status"); other videos are left out.
     */
    private fun getLiveStatus(params: Map<String, String>): JsonArray {
        val ids = params["video_ids"]?.split(',')?.filter { it.isNotEmpty() }
            ?: throw ApiError(100, "One of the parameters specified was missing or invalid: video_ids is undefined")
        return JsonArray().apply {
            videosWithIds(ids).map { it.asJsonObject }.filter { it.has("live_status") }.forEach { video ->
                add(JsonObject().apply {
                    addProperty("id", video.get("id").asInt)
                    add("status", video.get("live_status"))
                })
            }
        }
    }

    /**
     * The live "<owner_id>_<id>" of the data ends, as when its author stops it: its status becomes
     * "finished", or the given one (as "failed" when it broke off).
     */
    fun endLive(id: String, status: String = "finished") {
        data.getAsJsonArray("videos").map { it.asJsonObject }.single { videoId(it) == id }.addProperty("live_status", status)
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
     * One page of a block's items: the block with the page's "videos_ids" (or "albums_ids" for an
     * albums block) and, when more are left, next_from (where the next page starts), the page's
     * videos (or albums) and their owners.
     */
    private fun pageOf(block: JsonObject, from: Int, count: Int): JsonObject {
        val key = if (block.has("albums_ids")) "albums_ids" else "videos_ids"
        val ids = block.getAsJsonArray(key)?.map { it.asString } ?: emptyList()
        val page = ids.drop(from).take(count)
        val copy = block.deepCopy()
        copy.add(key, JsonArray().apply { page.forEach { add(it) } })
        if (from + count < ids.size) copy.addProperty("next_from", (from + count).toString()) else copy.remove("next_from")
        val videos = if (key == "videos_ids") videosWithIds(page) else JsonArray()
        val albums = if (key == "albums_ids") albumsWithIds(page) else null
        return JsonObject().apply {
            add("block", copy)
            add("videos", videos)
            albums?.let { add("albums", it) }
            addOwners(albums ?: videos)
        }
    }

    /**
     * The data's "albums" with these ids ("<owner_id>_<id>"), in the order of the ids, each with
     * its video count instead of its videos (as video.getAlbums gives them).
     */
    private fun albumsWithIds(ids: List<String>): JsonArray = JsonArray().apply {
        val byId = (data.getAsJsonArray("albums") ?: JsonArray()).map { it.asJsonObject }.associateBy { videoId(it) }
        ids.mapNotNull { byId[it] }.forEach { album ->
            add(album.deepCopy().apply {
                addProperty("count", getAsJsonArray("videos_ids")?.size() ?: 0)
                remove("videos_ids")
            })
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
     * "groups" (negative owner ids, listed by their positive id); with a user, each group's
     * "is_member" for that user.
     */
    private fun JsonObject.addOwners(videos: JsonArray, userId: String? = null) {
        val owners = videos.map { it.asJsonObject.get("owner_id").asLong }.toSet()
        add("profiles", ownersIn("profiles") { it in owners })
        add("groups", ownersIn("groups") { -it in owners }.onEach { group ->
            // For a signed-in user, whether they are a member (groups.join, groups.leave).
            userId?.let { user -> group.asJsonObject.addProperty("is_member", if (members[group.asJsonObject.get("id").asString]?.contains(user) == true) 1 else 0) }
        })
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
