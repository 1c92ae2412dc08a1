/*
 * Sends group join and leave requests for an owner and turns each successful reply into a
 * SubscribeResult for that owner. Both methods build the group id from IdConverter.abs of the
 * owner id and attach trackCode as the referrer. Each Boolean reply is then mapped to a result
 * whose subscription state is fixed by which method was called.
 */
package com.vk.tv.data.network.subscribe

import com.vk.api.request.rx.applyDefaults
import com.vk.dto.common.id.UserId
import ids.IdConverter
import io.reactivex.rxjava3.core.Single
import requests.GroupJoinRequest
import requests.GroupLeaveRequest
import subscription.SubscribeResult

class SubscribeRepository {
    fun subscribe(ownerId: Long, trackCode: String?): Single<SubscribeResult> {
        // ownerId is sent as the group id; trackCode is forwarded unchanged, as the referrer.
        val request = GroupJoinRequest(
            groupId = IdConverter.abs(UserId(ownerId)),
            notify = true,
        ).setReferrer(trackCode)
        return applyDefaults(request)
            .toSingle()
            .map(SubscribeResultMapper(ownerId))
    }

    /**
     * Mirrors subscribe, with the referrer set through withReferrer instead of setReferrer.
     */
    fun unsubscribe(ownerId: Long, trackCode: String?): Single<SubscribeResult> {
        val request = GroupLeaveRequest(
            groupId = IdConverter.abs(UserId(ownerId)),
            silent = false,
        ).withReferrer(trackCode)
        return applyDefaults(request)
            .toSingle()
            .map(UnsubscribeResultMapper(ownerId))
    }

    /**
     * The Boolean reply is never read, so every value the Single emits becomes isSubscribed =
     * true. targetId is the ownerId as passed in, not the converted group id. For example, an
     * ownerId of -42 stays -42 here.
     */
    private class SubscribeResultMapper(private val ownerId: Long) : (Boolean) -> SubscribeResult {
        override fun invoke(dto: Boolean): SubscribeResult {
            return SubscribeResult(
                targetId = ownerId,
                isSubscribed = true
            )
        }
    }

    /**
     * Like SubscribeResultMapper, this ignores the reply value, so every emitted value becomes
     * isSubscribed = false for the original ownerId.
     */
    private class UnsubscribeResultMapper(private val ownerId: Long) : (Boolean) -> SubscribeResult {
        override fun invoke(dto: Boolean): SubscribeResult {
            return SubscribeResult(
                targetId = ownerId,
                isSubscribed = false
            )
        }
    }
}
