package com.vk.dto.common.restrictions

/**
 * What the API says about a video the viewer may not simply play: a title and message to show,
 * its button, and whether playing is allowed after that.
 */
data class VideoRestriction(
    val title: String? = null,
    val message: String? = null,
    val button: RestrictionButton? = null,
    private val canPlay: Boolean = true
) {
    fun canPlay(): Boolean = canPlay

    /** Nothing to show. */
    fun isEmpty(): Boolean = title.isNullOrEmpty() && message.isNullOrEmpty()
}
