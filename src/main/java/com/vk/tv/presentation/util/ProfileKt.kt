/*
 * Reads an image, a display name, a verified flag and a short title from the TvProfile subtypes.
 * Any other subtype gives null, or false for the flag.
 */
package com.vk.tv.presentation.util

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.domain.model.media.profile.TvUser

fun TvProfile.getProfileImage() = when (this) {
    is TvUser -> image
    is TvGroup -> image
    is TvMusician -> image
    is TvMusicians -> getOrNull(0)?.image
    else -> null
}

fun TvProfile.getProfileName() = when (this) {
    is TvUser -> "$firstName $lastName".takeIf { it.isNotBlank() }
    is TvGroup -> name.takeIf { it.isNotBlank() }
    is TvMusician -> name.takeIf { it.isNotBlank() }
    is TvMusicians -> joinToString(", ") { it.name }.takeIf { it.isNotBlank() }
    else -> null
}

fun TvProfile.isProfileVerified() = when (this) {
    is TvUser -> false // the user model here carries no subscription flag
    is TvGroup -> subscribed
    else -> false
}

fun TvProfile.getProfileTitle() = when (this) {
    is TvUser -> firstName
    is TvGroup -> name
    is TvMusician -> name
    is TvMusicians -> getOrNull(0)?.name
    else -> null
}
