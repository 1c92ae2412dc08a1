/*
 * Turns TvClip domain objects into page models. toPageModels drives the flow: for each clip it
 * asks toPlaylistItem for a playable item, which depends on getVideoSource resolving a URL stream,
 * with toImage supplying the image sizes. Clips without such a source are left out, so the output
 * can be shorter than the input. The player state decides whether the full-video id is kept and
 * whether the playlist policy is ignored.
 */
package app.tv.clip

import com.vk.dratavan.VideoHelper
import com.vk.media.player.video.UrlVideoSource
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.content.TvClip
import app.playlist.TvPlaylistItem
import app.time.toLongValue
import app.tv.content.getProfileId
import one.android.tv.domain.entity.Image
import one.android.tv.domain.entity.Url
import one.android.tv.player.domain.VideoInfo

/**
 * Tv clip mapper converting a List<TvClip> to a List<[TvClipPageModel]>.
 */
internal object TvClipInfoMapper {

    fun toImage(tvClip: TvClip): Image {
        // Each size is paired with the url at the same index.
        if (tvClip.imageSource != null && tvClip.imageUrls != null) {
            val urlsPair = buildList {
                // zip stops at the shorter list, so 3 sizes and 2 urls give 2 pairs.
                addAll(tvClip.imageSource.zip(tvClip.imageUrls))
            }
            return Image(urlsPair)
        }
        // No sizes or urls: fall back to an unspecified image
        return Image(Url.Unspecified)
    }

    fun toPageModels(tvClipsList: List<TvClip>, playerState: TvClipPlayerState): List<TvClipPageModel> {
        return buildList {
            // A null playlist item ends the chain, so that clip is dropped rather than added.
            tvClipsList.forEach { tvClip ->
                toPlaylistItem(tvClip, playerState)?.let {
                    TvClipPageModel(
                        videoId = buildVideoId(tvClip),
                        clip = tvClip,
                        playlistItem = it,
                        info = TvClipInfoData(
                            image = tvClip.image,
                            likesCount = tvClip.likesCount,
                            isLiked = tvClip.liked,
                            isSubscribed = tvClip.subscribed,
                            profile = tvClip.author,
                            description = tvClip.description,
                            fullVideoId = if (playerState !is TvClipPlayerState.Disabled) {
                                // Only the Disabled state hides the full-video id; Enabled and
                                // EnabledWithOverlay keep the clip's own value.
                                tvClip.fullVideoId
                            } else null
                        )
                    )
                }?.let {
                    add(it)
                }
            }
        }
    }

    fun toPlaylistItem(tvClip: TvClip, playerState: TvClipPlayerState): TvPlaylistItem? {
        // The casts to TvVideoResource below hold because getVideoSource returns non-null only for
        // such resources.
        return getVideoSource(tvClip)?.let {
            // Owner id falls back to 0 when no profile id is found.
            TvPlaylistItem(
                0L,
                info = VideoInfo(
                    id = tvClip.id.toLong(),
                    ovid = (tvClip.resource as TvVideoResource).video.ovid,
                    ownerId = tvClip.owner.getProfileId() ?: 0,
                    duration = tvClip.duration.toLongValue(),
                    failoverHost = tvClip.failoverHost,
                    liveStatus = tvClip.liveStatus,
                    images = toImage(tvClip),
                    statsPlace = (tvClip.resource as TvVideoResource).video.statsPlace,
                    trackCode = tvClip.trackCode.toString(),
                    pixels = it.statPixels
                ),
                source = it.mediaSource,
                ignorePlaylistPolicy = playerState is TvClipPlayerState.EnabledWithOverlay && tvClip.fullVideoId != null
            )
        }
    }

    fun buildVideoId(clip: TvClip): String {
        // Title "Cat" and id 42 give "Cat_42".
        return "${clip.title}_${clip.id}"
    }

    fun getVideoSource(tvClip: TvClip): UrlVideoSource? {
        // Non-video resources, a null fetch result and sources other than UrlVideoSource all yield
        // null.
        return (tvClip.resource as? TvVideoResource)?.video?.let {
            VideoHelper.fetchStream(it, -1).getOrNull()
        } as? UrlVideoSource
    }
}
