/*
 * Maps content-type strings to enum constants; fromValue returns UNKNOWN when no id matches, for
 * null input, or on any exception.
 */
package com.vk.dto.tags

enum class ContentType(val id: String) {
    UNKNOWN(""), PHOTO("photo"), WALL("wall"), ARTICLE("article"), STORY("story"), VIDEO("video");

    companion object ContentTypeLookup {
        fun fromValue(value: String?): ContentType {
            return try {
                ContentType.values().find { it.id == value } ?: UNKNOWN
            } catch (ex: Exception) {
                UNKNOWN
            }
        }
    }
}
