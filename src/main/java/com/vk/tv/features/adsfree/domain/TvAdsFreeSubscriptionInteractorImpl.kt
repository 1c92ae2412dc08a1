/*
 * Answers whether the ads-free subscription can be offered: only to a signed-in user, and only
 * when the repository reports it available.
 */
package com.vk.tv.features.adsfree.domain

import com.vk.bridges.AccountBridge
import com.vk.tv.domain.repository.AdsFreeRepository
import com.vk.tv.domain.repository.TvAdsFreeTrapRepository

class TvAdsFreeSubscriptionInteractorImpl(
    private val tvAdsTrapRepository: TvAdsFreeTrapRepository,
    private val adsFreeRepository: AdsFreeRepository,
    private val authBridge: AccountBridge,
) : TvAdsFreeSubscriptionInteractor {
    /**
     * The account check comes first, so with no signed-in user the repository is never asked.
     */
    override fun isSubscriptionAvailable(): Boolean =
        authBridge.isAuthorized && adsFreeRepository.isSubscriptionAvailable()
}
