package com.vk.tv.data.network.subscribe

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.request.rx.applyDefaults
import com.vk.dto.common.id.UserId
import groups.GroupsRequestFactory
import ids.converted
import io.reactivex.rxjava3.core.Single as s_2
import requests.toRxRequest
import subscriptions.SubscribeResult

class SubscribeRepository {
    fun subscribe(ownerId: Long, trackCode: String): s_2<SubscribeResult> {
        // ownerId is sent as the group id; trackCode is forwarded unchanged.
        val request = GroupsRequestFactory.create().joinGroup(
            groupId = UserId(ownerId).converted(),
            trackCode = trackCode
        )
        return request.toRxRequest()
            .applyDefaults()
            .applySchedulers()
            .y(SubscribeResultMapper(ownerId))
    }

    fun unsubscribe(ownerId: Long, trackCode: String): s_2<SubscribeResult> {
        val request = GroupsRequestFactory.create().leaveGroup(
            groupId = UserId(ownerId).converted(),
            trackCode = trackCode
        )
        return request.toRxRequest()
            .applyDefaults()
            .applySchedulers()
            .y(UnsubscribeResultMapper(ownerId))
    }

    /**
     * The response body is never read: any value passed here yields isSubscribed = true for
     * ownerId, so the result reflects the request sent.
     */
    private class SubscribeResultMapper(private val ownerId: Long) : (BaseOkResponseDto) -> SubscribeResult {
        override fun invoke(dto: BaseOkResponseDto): SubscribeResult {
            return SubscribeResult(
                targetId = ownerId,
                isSubscribed = true
            )
        }
    }

    /**
     * Mirrors SubscribeResultMapper, but always reports isSubscribed = false for ownerId.
     */
    private class UnsubscribeResultMapper(private val ownerId: Long) : (BaseOkResponseDto) -> SubscribeResult {
        override fun invoke(dto: BaseOkResponseDto): SubscribeResult {
            return SubscribeResult(
                targetId = ownerId,
                isSubscribed = false
            )
        }
    }
}
