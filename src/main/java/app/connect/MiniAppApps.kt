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
}
