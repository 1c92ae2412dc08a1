package com.vk.tv.features.appfunctions.model

/**
 * An assistant's request about the author of what plays: follow or unfollow.
 */
enum class TvAuthorSubscriptionActionModel {
    SUBSCRIBE,
    UNSUBSCRIBE,
}
