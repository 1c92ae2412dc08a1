package mappers

import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow

/**
 * A show opens as the playlist of its episodes: same id, title, owner, cover and count. A show
 * carries no update date.
 */
fun TvShow.toTvPlaylist(): TvPlaylist = TvPlaylist(
    count = count,
    updatedDate = TvDate.UNSPECIFIED,
    trackCode = trackCode,
    id = id,
    title = title,
    owner = owner,
    image = image,
)
