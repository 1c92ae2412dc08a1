package app.connect

import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.superapp.api.generated.ApiRequest
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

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
}
