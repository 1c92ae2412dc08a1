/*
 * Reads display details from the different profile kinds by checking each profile's concrete type.
 * Users, groups and single musicians give their own fields. A musicians list uses its first entry,
 * or joins all the names for display. Any other profile kind gives null or false.
 */
package com.vk.tv.presentation.util

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.domain.model.media.profile.TvUser

fun getProfileImage(profile: TvProfile): TvImage? {
    return when (profile) {
        is TvUser -> profile.image
        is TvGroup -> profile.image
        is TvMusician -> profile.image
        is TvMusicians -> profile.getOrNull(0)?.image
        else -> null
    }
}

/**
 * Blank names become null. A user with an empty first and last name gives a single space, which is
 * blank, so the result is null. An empty musicians list joins to an empty string and also gives
 * null.
 */
fun getDisplayName(profile: TvProfile): String? {
    return when (profile) {
        is TvUser -> {
            "${profile.firstName} ${profile.lastName}".ifBlank { null }
        }

        is TvGroup -> {
            profile.name.ifBlank { null }
        }

        is TvMusician -> {
            profile.name.ifBlank { null }
        }

        is TvMusicians -> {
            profile.joinToString(", ") { it.name }.ifBlank { null }
        }

        else -> null
    }
}

/**
 * Only users and groups can be verified; every other kind returns false.
 */
fun isProfileVerified(profile: TvProfile): Boolean {
    return when (profile) {
        is TvUser -> profile.isVerified
        is TvGroup -> profile.isVerified
        else -> false
    }
}

fun getProfileName(profile: TvProfile): String? {
    return when (profile) {
        is TvUser -> profile.firstName
        is TvGroup -> profile.name
        is TvMusician -> profile.name
        is TvMusicians -> profile.getOrNull(0)?.name
        else -> null
    }
}
