/*
 * Translates an API video live status into the TV domain live status, wrapped in a Result; any
 * status not named in the when becomes TvLiveStatus.Unknown.
 */
package app.tv.mapping

import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.tv.domain.model.TvLiveStatus

@JvmInline
value class LiveStatusMapper(private val status: VideoLiveStatusDto) {

    /**
     * runCatching hands callers a Result; VideoMapper treats a failed Result the same as a null
     * status and falls back to Unknown.
     */
    fun mapLiveStatus() = runCatching {
        when (status) {
            VideoLiveStatusDto.NO_VIDEO -> TvLiveStatus.NoVideo
            VideoLiveStatusDto.DELETED -> TvLiveStatus.Deleted
            VideoLiveStatusDto.WAITING -> TvLiveStatus.Waiting
            VideoLiveStatusDto.STARTED -> TvLiveStatus.Started
            VideoLiveStatusDto.FINISHED -> TvLiveStatus.Finished
            VideoLiveStatusDto.UPCOMING -> TvLiveStatus.Upcoming
            VideoLiveStatusDto.FAILED -> TvLiveStatus.Failed
            VideoLiveStatusDto.POSTLIVE -> TvLiveStatus.Postlive
            else -> TvLiveStatus.Unknown
        }
    }
}
