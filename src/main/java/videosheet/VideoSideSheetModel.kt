package videosheet

import com.vk.tv.domain.model.TvImage
import kotlin.time.Duration

/**
 * What the video side sheet shows: the video in its header and the rows under it.
 * isFirstInteraction is true when the sheet opens on the key press that opened it, so the release
 * of that key must not click the first row.
 */
class VideoSideSheetModel(
    val video: Video,
    val items: List<SideSheetItem>,
    val isFirstInteraction: Boolean,
) {
    /**
     * The header: title, the meta line parts (views, date...), the preview or the frames of a
     * collage, and the length shown on a single preview.
     */
    class Video(
        val title: String,
        val meta: List<String>,
        val image: TvImage,
        val images: List<TvImage>,
        val duration: Duration,
    )
}
