package com.vk.tv.features.search.main.presentation

/**
 * Identity equality: two events for the same item and flag never compare equal.
 */
class ItemLike(
    val itemId: Long,
    val liked: Boolean
) : SearchEvent
