package app.connect

import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.dto.common.id.UserId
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
        request.addString("fields", "photo_200,members_count,is_closed")
        return request.toObservable().singleOrError()
    }

    fun getGroupById(groupId: Long): Single<CyneVo> = getById(groupId)

    fun getGroup(groupId: Long): Single<CyneVo> = getById(groupId)

    fun getProfile(groupId: Long): Single<CyneVo> = getById(groupId)

    /**
     * Whether the user is a member of the community (groups.isMember).
     */
    fun isMember(groupId: Long, userId: UserId): Single<Boolean> {
        val request = ApiRequest("groups.isMember") { reader ->
            JsonParser.parseReader(reader).asJsonObject["response"].asInt == 1
        }
        request.addString("group_id", groupId.toString())
        request.addUserId("user_id", userId)
        return request.toObservable().singleOrError()
    }

    /**
     * Joins the community (groups.join); [notSure] answers "maybe" to an event. True when joined.
     */
    fun joinGroup(groupId: Long, notSure: Boolean): Single<Boolean> {
        val request = ApiRequest("groups.join") { reader ->
            JsonParser.parseReader(reader).asJsonObject["response"].asInt == 1
        }
        request.addString("group_id", groupId.toString())
        request.addBoolean("not_sure", notSure)
        return request.toObservable().singleOrError()
    }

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
