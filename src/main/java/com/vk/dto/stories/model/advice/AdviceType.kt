package com.vk.dto.stories.model.advice

/**
 * Kinds of story advice, each paired with a lowercase string key matching its name.
 */
enum class AdviceType(val key: String) {

    MEMORIES_FRIEND("memories_friend"),
    MEMORIES_PHOTO("memories_photo"),
    MEMORIES_POST("memories_post"),
    MEMORIES_STORY("memories_story"),
    REGISTRATION("registration"),
    AVATAR("avatar");

    companion object

}
