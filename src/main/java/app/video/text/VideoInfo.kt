/*
 * Input for SegmentTextLayout: the segments in display order and the separator placed between
 * them.
 */
package app.video.text

data class VideoInfo(val segments: List<Segment>, val separator: CharSequence)
