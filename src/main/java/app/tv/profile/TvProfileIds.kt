package app.tv.profile

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser

/**
 * Owner ids of profiles as the API writes them: a user's id, a group's negative id.
 */
object TvProfileIds {
    /** Null for profiles that own no content of their own (distributors, musicians). */
    fun idOf(profile: TvProfile): Long? = when (profile) {
        is TvUser -> profile.id
        is TvGroup -> profile.id
        else -> null
    }
}
