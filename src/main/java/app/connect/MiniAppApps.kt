package app.connect

import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.GamesPage
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.generated.ApiRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import superapp.api.apps.GetActionMenuAppsRequest
import superapp.api.results.ActionMenuApps

/**
 * The mini apps' own server calls: how a community widget of an app looks before it is added.
 */
object MiniAppApps {

    /**
     * The widget the app's [code] of the given [type] renders for the community.
     */
    fun getWidgetPreview(groupId: Long, appId: Long, code: String, type: String): Single<JSONObject> {
        val request = ApiRequest("apps.getWidgetPreview") { reader ->
            JSONObject(JsonParser.parseReader(reader).asJsonObject["response"].toString())
        }
        request.addString("group_id", groupId.toString())
        request.addString("app_id", appId.toString())
        request.addString("code", code)
        request.addString("type", type)
        return request.toObservable().singleOrError()
    }

    /**
     * Which of [scopes] the user has granted the app [appId], each scope with whether it is allowed.
     */
    fun checkScopes(appId: Long, scopes: List<String>): Single<Map<String, Boolean>> {
        val request = ApiRequest("apps.checkAllowedScopes") { reader ->
            JsonParser.parseReader(reader).asJsonObject["response"].asJsonArray
                .associate { it.asJsonObject["scope"].asString to it.asJsonObject["allowed"].asBoolean }
        }
        request.addString("app_id", appId.toString())
        request.addString("scopes", scopes.joinToString(","))
        return request.toObservable().singleOrError()
    }

    /**
     * The raw answer (its "response" array) with the profile of [userId], 0 for the signed-in
     * user, as the app [appId] may see it.
     */
    fun getUserInfo(appId: Long, userId: Long): Observable<JSONObject> {
        val request = ApiRequest("users.get") { reader -> JSONObject(JsonParser.parseReader(reader).toString()) }
        request.addString("app_id", appId.toString())
        if (userId != 0L) request.addString("user_ids", userId.toString())
        request.addString("fields", "bdate,bdate_visibility,photo_100,photo_200,sex,city,country,timezone")
        return request.toObservable()
    }

    /** A [payload] signed by the server for the app [appId]. */
    data class Hash(val sign: String, val ts: Long, val payload: String?, val eduSign: String?)

    fun createHash(appId: Long?, payload: String): Single<Hash> {
        val request = ApiRequest("apps.createHash") { reader ->
            val json = JsonParser.parseReader(reader).asJsonObject["response"].asJsonObject
            Hash(json["sign"].asString, json["ts"].asLong, json["payload"]?.asString, json["edu_sign"]?.asString)
        }
        request.addString("app_id", appId?.toString())
        request.addString("payload", payload)
        return request.toObservable().singleOrError()
    }

    /** The mini app [appId] as apps.get describes it: its id, title and the address its page opens. */
    fun getApp(appId: Long): Single<WebApiApplication> {
        val request = ApiRequest("apps.get") { reader ->
            val json = JsonParser.parseReader(reader).asJsonObject["response"].asJsonObject["items"].asJsonArray[0].asJsonObject
            WebApiApplication(
                id = json["id"].asLong,
                title = json["title"]?.asString.orEmpty(),
                webViewUrl = json["webview_url"]?.takeUnless { it.isJsonNull }?.asString,
            )
        }
        request.addString("app_id", appId.toString())
        return request.toObservable().singleOrError()
    }

    /** The apps recommended in the action menu of the app [appId], with their section's title. */
    fun getRecommendedApps(appId: Int): Observable<ActionMenuApps> = GetActionMenuAppsRequest(appId).toObservable()

    /**
     * The apps apps.search finds for [query] among [filters] (a comma list: vk_apps, direct_games
     * or a catalog section), [count] from [offset].
     */
    fun searchApps(query: String, filters: String, offset: Int, count: Int): Observable<List<WebApiApplication>> {
        val request = ApiRequest("apps.search") { reader ->
            JsonParser.parseReader(reader).asJsonObject["response"].asJsonObject["items"].asJsonArray
                .filter { it.isJsonObject && it.asJsonObject.has("app") }
                .map { WebApiApplication.parse(JSONObject(it.asJsonObject["app"].toString())) }
        }
        request.addString("q", query)
        request.addString("filters", filters)
        request.addString("offset", offset.toString())
        request.addString("count", count.toString())
        return request.toObservable()
    }

    /** The games catalog: the games apps.search lists, as one section. */
    fun getGamesPage(): Observable<GamesPage> =
        searchApps("", "direct_games", 0, GAMES_COUNT).map { GamesPage(emptyList(), listOf(AppsSection("games", "", it))) }

    /** The first [count] apps of the catalog section [sectionId] (all mini apps when null). */
    fun loadSection(sectionId: String?, count: Int): Observable<AppsSection> = loadSectionPage(sectionId, 0, count)

    /** The section's apps from [offset]; a full page leaves the next offset as its cursor. */
    fun loadSectionPage(sectionId: String?, offset: Int, count: Int): Observable<AppsSection> =
        searchApps("", sectionId ?: "vk_apps", offset, count).map { apps ->
            AppsSection(sectionId.orEmpty(), "", apps, nextFrom = if (apps.size >= count) (offset + apps.size).toString() else null)
        }

    private const val GAMES_COUNT = 50
}
