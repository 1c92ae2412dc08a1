package app.connect

import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.superapp.api.dto.group.CyneVo
import com.vk.superapp.api.generated.ApiRequest
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

/**
 * The communities a mini app asks about (groups.getById) and the access scopes it may ask the
 * user for (apps.getScopes).
 */
object MiniAppGroups {

    fun getById(groupId: Long): Single<CyneVo> {
        val request = ApiRequest("groups.getById") { reader ->
            val group = JsonParser.parseReader(reader).asJsonObject["response"].asJsonArray[0]
            CyneVo.parse(JSONObject(group.toString()))
        }
        request.addString("group_id", groupId.toString())
        request.addString("fields", "photo_200,members_count")
        return request.toObservable().singleOrError()
    }

    fun getGroupById(groupId: Long): Single<CyneVo> = getById(groupId)

    /**
     * The descriptions of the [type] scopes ("user" or "group"), by scope name.
     */
    fun getScopes(type: String): Single<Map<String, String?>> {
        val request = ApiRequest("apps.getScopes") { reader ->
            JsonParser.parseReader(reader).asJsonObject["response"].asJsonObject["items"].asJsonArray
                .associate { it.asJsonObject["name"].asString to it.asJsonObject["title"]?.asString }
        }
        request.addString("type", type)
        return request.toObservable().singleOrError()
    }
}
