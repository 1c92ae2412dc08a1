package com.vk.subscription.impl

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import subscription.SubscriptionInfo
import subscription.SubscriptionInfoProvider

/**
 * The bus that subscription changes are observed on. Observers get only what is posted after
 * they subscribe.
 */
internal class RxUsersSubscriptionBusImpl : SubscriptionInfoProvider {

    private val bus = PublishSubject.create<SubscriptionInfo>().toSerialized()

    override fun observeInfo(): Observable<SubscriptionInfo> = bus
}
