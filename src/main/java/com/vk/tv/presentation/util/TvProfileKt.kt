/*
 * Reads the image, name, verification flag and short display name uniformly across the TvProfile
 * subtypes. TvMusicians is treated as a list and answers from its first entry, or from all entries
 * for name.
 */
package com.vk.tv.presentation.util

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.domain.model.media.profile.TvUser

val TvProfile.image: TvImage?
    get() {
        return when (this) {
            is TvUser -> this.image
            is TvGroup -> this.image
            is TvMusician -> this.image
            is TvMusicians -> this.getOrNull(0)?.image
            else -> null
        }
    }

val TvProfile.name: String?
    get() {
        return when (this) {
            is TvUser -> "$firstName $lastName".takeIf { it.isNotBlank() }
            is TvGroup -> name.takeIf { it.isNotBlank() }
            is TvMusician -> name.takeIf { it.isNotBlank() }
            is TvMusicians -> joinToString(", ") { it.name }.takeIf { it.isNotBlank() }
            else -> null
        }
    }

val TvProfile.isVerified: Boolean
    get() {
        return when (this) {
            is TvUser -> this.isSubscribed
            is TvGroup -> this.subscribed
            is TvMusician -> false
            is TvMusicians -> false
            else -> false
        }
    }

/**
 * Unlike name, this value is not filtered for blanks, and for a user it holds only the first name.
 */
val TvProfile.displayName: String?
    get() {
        return when (this) {
            is TvUser -> this.firstName
            is TvGroup -> this.name
            is TvMusician -> this.name
            is TvMusicians -> this.getOrNull(0)?.name
            else -> null
        }
    }
