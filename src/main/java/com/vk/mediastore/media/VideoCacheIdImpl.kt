/*
 * Four fixed cache identifiers, each exposing its lowercase name as the Identifiable id.
 */
package com.vk.mediastore.media

import auth.identity.Identifiable

enum class VideoCacheIdImpl(
    override val id: String,
) : Identifiable {
    CLIPS("clips"),
    VIDEOS("videos"),
    MESSAGES("messages"),
    STORY("story")
}
