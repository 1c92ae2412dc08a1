package app.tv.content

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvDistributor
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvUser

/**
 * Extracts the numeric VK ID from a user, group or distributor [TvProfile], or null for other types.
 * Used to build compound keys like "profileId_contentId".
 */
fun TvProfile.getProfileId(): Long? = when (this) {
    is TvUser -> id
    is TvGroup -> id
    is TvDistributor -> id
    else -> null
}

/**
 * Extracts the VK analytics track code string from a [TvProfile].
 * Returns "null" when the track code is absent, and null for unsupported profile types.
 */
fun TvProfile.getTrackCode(): String? = when (this) {
    is TvUser -> trackCode?.textOf() ?: "null"
    // This TvGroup carries no track code, so it reads as absent.
    is TvGroup -> "null"
    is TvMusician -> trackCode?.textOf() ?: "null"
    else -> null
}
