package com.vk.tv.domain.model.stats

/**
 * Where a subscription change was made, reported with the subscribe and unsubscribe requests.
 */
enum class TvSource {
    RESTRICTION,
}
