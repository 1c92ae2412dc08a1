/*
 * Holds the stories toggle; isEnabled passes the constant to ToggleFeature.FeatureCheck.isEnabled.
 */
package com.vk.toggle.features

/**
 * Feature toggles of stories.
 */
enum class StoriesFeatures(override val key: String) : ToggleFeature {
    STORY_VIDEO_CACHE("stories_video_cache");

    fun isEnabled() = ToggleFeature.FeatureCheck.isEnabled(this)
}
