/*
 * Loads one page of friends, ordered by name, through the generated friends API. The DTOs are
 * converted to WebUserShortInfo by a lazily built UserShortInfoMapper.
 */
package com.vk.superapp.api.contract

import apicall.ApiCallWrapper
import com.vk.api.generated.friends.dto.FriendsGetOrderDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.RequestExecutor
import friends.FriendsApiFactory
import io.reactivex.rxjava3.core.Observable
import app.users.UserImageMapper
import app.users.UserShortInfoMapper

open class FriendsRepository : FriendsApi {

    /**
     * Built on the first getFriends call and reused afterwards. The default lazy mode synchronizes
     * that first initialization.
     */
    private val api by lazy { UserShortInfoMapper(UserImageMapper()) }

    override fun getFriends(nextFrom: Int, size: Int): Observable<List<WebUserShortInfo>> {
        // nextFrom becomes the offset and size the count. For example, nextFrom 40 with size 20
        // skips the first 40 friends and asks for the next 20. Only the four listed fields are
        // requested for mapping.
        return FriendsApiFactory.create()
            .getFriends(
                order = FriendsGetOrderDto.NAME,
                count = size,
                offset = nextFrom,
                fields = listOf(UsersFieldsDto.FIRST_NAME_NOM, UsersFieldsDto.LAST_NAME_NOM, UsersFieldsDto.SEX, UsersFieldsDto.PHOTO_200)
            )
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeObservable)
            .s0 { api.mapFriends(it) }
    }

}
