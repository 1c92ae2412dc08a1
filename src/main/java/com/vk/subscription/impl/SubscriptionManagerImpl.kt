/*
 * Joins or leaves a community by turning request objects into observables. After each emitted
 * result, it resets the community repository's last update time and asks the navigator to show a
 * banner with the new membership status. toggleSubscriptionGroupRx chooses the path from the
 * caller's current membership flag. Both paths pass the owner id through UserIdUtils.invertId
 * before building the request. The info provider is one bus instance created together with the
 * manager.
 */
package com.vk.subscription.impl

import com.vk.bridges.ProviderHolder
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.id.UserId
import com.vk.subscription.api.SubscribeStatus
import app.community.CommunityRepository
import io.reactivex.rxjava3.core.Observable
import requests.GroupJoinRequest
import requests.GroupLeaveRequest
import subscription.SubscriptionGroupApi
import subscription.SubscriptionInfoProvider
import app.dto.userid.UserIdUtils

internal class SubscriptionManagerImpl : SubscriptionGroupApi {
    /**
     * This single instance is created once per manager, and every infoProvider read returns it.
     */
    private val bus: SubscriptionInfoProvider = RxUsersSubscriptionBusImpl()

    // Subscribes when not a member yet, otherwise unsubscribes
    override fun toggleSubscriptionGroupRx(
        ownerId: UserId,
        isMember: Boolean,
        referrer: String?,
        silent: Boolean,
        silentToken: String?
    ): Observable<Boolean> = if (isMember) {
        unsubscribeGroupRx(ownerId, referrer)
    } else {
        sendSubscriptionRequest(ownerId, silent, referrer, silentToken)
    }

    override fun unsubscribeGroupRx(ownerId: UserId, referrer: String?, silent: Boolean): Observable<Boolean> {
        return GroupLeaveRequest(UserIdUtils.invertId(ownerId), silent).withReferrer(referrer)
            .toObservable()
            .doOnNext {
                // These side effects run only for emitted values, so a failed request shows no
                // banner.
                CommunityRepository.resetLastUpdateTime()
                // The banner gets the original ownerId, not the inverted id sent in the request.
                ProviderHolder.getService().getNavigator().showBanner(AppContextHolder.context, ownerId, SubscribeStatus.MEMBER_STATUS_NOT_MEMBER.value)
            }
    }

    override val infoProvider: SubscriptionInfoProvider
        get() = bus

    fun sendSubscriptionRequest(ownerId: UserId, silent: Boolean, referrer: String?, silentToken: String?): Observable<Boolean> {
        // The join request gets the negation of silent, while the leave request gets silent
        // unchanged.
        return GroupJoinRequest(UserIdUtils.invertId(ownerId), !silent).setReferrer(referrer).setSilentToken(silentToken)
            .toObservable()
            .doOnNext {
                CommunityRepository.resetLastUpdateTime()
                ProviderHolder.getService().getNavigator().showBanner(AppContextHolder.context, ownerId, SubscribeStatus.MEMBER_STATUS_MEMBER.value)
            }
    }
}
