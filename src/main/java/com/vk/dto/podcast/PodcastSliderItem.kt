package com.vk.dto.podcast

/**
 * An item of the podcast slider, keyed by its id.
 */
class PodcastSliderItem(val id: String)
