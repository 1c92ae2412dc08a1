package mapping

import app.tv.content.getProfileId
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup

/** Owner ids as statistics events carry them. */
object OwnerIds {

    /** A user's id as it is, a community's negated; null for a profile of no id. */
    fun toStat(owner: TvProfile): Long? {
        val id = owner.getProfileId() ?: return null
        return if (owner is TvGroup) -id else id
    }
}
