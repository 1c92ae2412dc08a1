package com.vk.tv.domain.repository

/**
 * The ads-free subscription offer as the server reports it for the current user.
 */
interface AdsFreeRepository {
    fun isSubscriptionAvailable(): Boolean
}
