/*
 * Lists kinds of profile content; Subscribes is its only value.
 */
package com.vk.tv.domain.model.profile.container

enum class TvProfileContentType {
    Subscribes;
}
