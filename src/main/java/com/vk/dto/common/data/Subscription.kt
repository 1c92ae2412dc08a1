package com.vk.dto.common.data

/**
 * A paid subscription offer that a buy button hands to its SubscriptionClickListener.
 */
interface Subscription
