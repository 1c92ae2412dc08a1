package app.connect

import apicall.toObservable
import app.api.request.ApiRequestBuilder
import com.google.gson.JsonParser
import com.vk.search.models.VkRelation
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.SuperappUiRouterBridge
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import paging.Page

/**
 * The people search (users.search) that the restore search screen pages through.
 */
object UsersSearchBridge {

    /**
     * Zero values ([countryId], [cityId], the ages) and the undefined gender leave the filter out; a
     * zero [count] (the first page) asks for [PAGE_SIZE] users.
     */
    fun searchBridge(
        accessToken: String,
        query: String,
        offset: Int,
        count: Int,
        countryId: Int,
        cityId: Int,
        gender: VkGender,
        ageFrom: Int,
        ageTo: Int,
        relation: VkRelation,
        tag: String,
    ): Observable<Page<WebUserShortInfo>> {
        val request = ApiRequestBuilder("users.search") { reader ->
            val response = JSONObject(JsonParser.parseReader(reader).toString()).getJSONObject("response")
            val items = response.optJSONArray("items")
            val users = (0 until (items?.length() ?: 0)).mapNotNull { WebUserShortInfo.parse(items!!.getJSONObject(it)) }
            Page(users, response.optInt("count"))
        }
        if (accessToken.isNotEmpty()) request.putStringParam("access_token", accessToken)
        request.putStringParam("q", query)
        request.putIntParam("offset", offset)
        request.putIntParam("count", if (count > 0) count else PAGE_SIZE)
        if (countryId > 0) request.putIntParam("country_id", countryId)
        if (cityId > 0) request.putIntParam("city_id", cityId)
        if (gender != VkGender.UNDEFINED) request.putIntParam("sex", gender.id)
        if (ageFrom > 0) request.putIntParam("age_from", ageFrom)
        if (ageTo > 0) request.putIntParam("age_to", ageTo)
        if (relation != VkRelation.none) request.putIntParam("status", relation.id)
        request.putListParam("fields", listOf("sex", "photo_200", "is_closed", "can_access_closed"))
        request.putStringParam("tag", tag)
        return request.toObservable()
    }

    /** The restore search's page size. */
    private const val PAGE_SIZE = 30
}

/** The users API that the router bridge's screens search people with. */
val SuperappUiRouterBridge?.usersApi: UsersSearchBridge
    get() = UsersSearchBridge
