package com.vk.tv.features.search.main.presentation

/**
 * Plain class, not data: two ScrollTo with equal fields still compare unequal.
 */
class ScrollTo(val value: Any, val offset: Float) : SearchEvent
