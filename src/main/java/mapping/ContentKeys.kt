package mapping

import com.vk.tv.domain.model.media.TvPlayableContent

/** Keys of content for the player's logs. */
object ContentKeys {

    /** The owner's and the content's id, as "ownerId_id". */
    fun of(content: TvPlayableContent): String = "${OwnerIds.toStat(content.owner)}_${content.id}"
}
