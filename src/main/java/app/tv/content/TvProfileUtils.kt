package app.tv.content

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvDistributor
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.stats.TvTrackCode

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
    is TvUser -> trackCode?.let { TvTrackCode.textOf(it) } ?: "null"
    is TvGroup -> trackCode.toString()
    is TvMusician -> trackCode?.let { TvTrackCode.textOf(it) } ?: "null"
    else -> null
}
