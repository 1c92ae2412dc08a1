/*
 * Maps a playback position onto a grid of preview frames spread over several images: urlAt picks
 * the image for a position, alignmentAt picks the frame inside it, and layout scales the image to
 * fit that grid.
 */
package app.tv.timeline

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import com.vk.tv.domain.model.TvUrl
import kotlin.time.Duration
import tv.model.util.ratioOf

class SegmentTimeline(
    width: Int,
    height: Int,
    val step: Duration,
    val span: Int,
    val count: Int,
    val urls: List<String>,
) {

    val ratio: Float = ratioOf(
        width = width,
        height = height
    )

    val layout: ContentScale = TvTimelineScale(span, count)

    fun urlAt(position: Duration): TvUrl {
        // Each URL covers span frames of step each, so with step 2 s and span 25 this is 50000 ms,
        // and position 120 s lands on index 2.
        val time = step.inWholeMilliseconds * span
        if (time == 0L) {
            return TvUrl.empty()
        }
        val index = (position.inWholeMilliseconds / time).toInt()
        return when {
            index < 0 -> TvUrl.empty()
            index > urls.lastIndex -> TvUrl.empty()
            else -> TvUrl(urls[index])
        }
    }

    fun alignmentAt(position: Duration): Alignment {
        val pixelStep = step.inWholeMilliseconds
        // count is a divisor below, so zero falls back to Alignment.a.o().
        if (pixelStep == 0L || count == 0) {
            return Alignment.TopStart
        }
        val spanLength = span * pixelStep
        val pixelAt = position.inWholeMilliseconds
        val index = pixelAt / spanLength
        // The frame offset inside the current image is split by count, so frame 7 with count 3
        // gives x 2 and y 1.
        val x = (((pixelAt - spanLength * index) / pixelStep).toInt() / count)
        val y = (((pixelAt - spanLength * index) / pixelStep).toInt() - x * count)
        return TvTimelineAlignment(x, y)
    }
}
