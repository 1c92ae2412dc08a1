/*
 * Converts the API's topshelf item DTOs into one domain Topshelf in input order; map() reads only
 * the list given to the constructor, so each call builds a fresh Topshelf from the same items.
 */
package mapper

import com.vk.api.generated.topshelf.dto.TopshelfTopshelfItemDto
import com.vk.tv.domain.model.media.content.Topshelf
import kotlin.time.Duration.Companion.seconds

/**
 * The top shelf of a topshelf_items block. Items without an id or a title are skipped; an item
 * leads to its target link.
 */
class TopshelfMapper(private val items: List<TopshelfTopshelfItemDto>) {
    /**
     * Missing optional fields get defaults: no trailer image becomes an empty string and no
     * duration becomes 0 seconds (a duration of 90 becomes 90 seconds); destination video and
     * trailer file are always null here.
     */
    fun map(): Topshelf = Topshelf(
        items.mapNotNull { item ->
            Topshelf.TopshelfItem(
                id = item.id ?: return@mapNotNull null,
                destinationVideo = null,
                trailerImage = item.trailerImage.orEmpty(),
                duration = (item.duration ?: 0).seconds,
                isPlaylist = item.isPlaylist ?: false,
                trailerFile = null,
                title = item.title ?: return@mapNotNull null,
                description = item.description,
                year = item.year,
                genres = item.genres,
                ageRating = item.ageRating,
                playlistSize = item.playlistSize,
                isSubscribedToPlaylist = item.isSubscribedToPlaylist,
                isFavorite = item.isFavorite,
                targetLink = item.targetLink,
                topshelfItemTrackCode = item.trackCode,
                topshelfTrailerTrackCode = item.trailerTrackCode,
            )
        },
    )
}
