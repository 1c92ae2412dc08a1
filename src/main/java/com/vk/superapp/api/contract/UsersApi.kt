/*
 * Declares user lookups and search as Observables. getUserInfo returns raw JSONObject info.
 * searchUsers returns a SearchResult of WebUserShortInfo, filtered by gender, country, city,
 * relation and hometown. The remaining methods return lists of WebUserShortInfo by id.
 */
package com.vk.superapp.api.contract

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.VkGender
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import search.SearchResult

/**
 * Данные пользователей
 */
interface UsersApi {
    fun getUserInfo(userId: Long, timestamp: Long): Observable<JSONObject>

    /**
     * Выполняет поиск среди пользователей.
     */
    fun searchUsers(
        query: String,
        status: String,
        offset: Int,
        ownerId: Int,
        from: Int,
        to: Int,
        gender: VkGender,
        countryId: Int,
        cityId: Int,
        relation: VkRelation,
        hometown: String
    ): Observable<SearchResult<WebUserShortInfo>>

    /**
     * Получение информации о пользователе по [UserId].
     *
     * @return Список пользователей.
     */
    fun getUsersByIds(userId: Long, fields: List<UserId>): Observable<List<WebUserShortInfo>>

    /**
     * Unlike getUsersByIds, which takes a Long userId plus a List<UserId> named fields, this
     * method takes only the list of ids.
     */
    fun getUsersList(id: List<UserId>): Observable<List<WebUserShortInfo>>

}
