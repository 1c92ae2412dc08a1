package mapper

import blocks.VideosBlockContent
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.content.videomusicstreammix.TvVideoMusicStreamMix

/**
 * The music stream mix of a video_music_stream_mixes block: it starts from the block's first video
 * that maps, and the block's id is its payload. Null when no video maps.
 */
class VideoMusicStreamMixMapper(
    private val videos: List<VideoVideoFullDto>,
    private val blockId: String,
    private val profiles: List<UsersUserFullDto>?,
    private val groups: List<GroupsGroupFullDto>?,
) {
    fun map(): TvVideoMusicStreamMix? {
        val owners = ProfileRepository(profiles.orEmpty(), groups.orEmpty())
        val video = VideosBlockContent(owners, videos).toVideos().filterIsInstance<TvVideo>().firstOrNull() ?: return null
        return TvVideoMusicStreamMix(
            video = video,
            payload = blockId,
            id = video.id,
            title = video.title,
            owner = video.owner,
            image = video.image,
            liked = video.liked,
            favorite = video.favorite,
            converting = false,
            author = video.author,
            resource = video.resource,
            restriction = null,
        )
    }
}
