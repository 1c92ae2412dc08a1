package com.vk.elsalio.dto

/**
 * The kind of content being played.
 */
enum class ReefContentType {
    UNDEFINED,
    VIDEO,
    LIVE,
    CLIP,
    STORY,
    GIF,
}
