/*
 * Draws a segmented progress bar on a TvProgressCanvas, where each TvProgress value is a segment
 * start given as a fraction of the canvas width. Both overloads walk the list the same way: they
 * merge starts less than 9dp apart, end the last bar at full width and inset each bar 1.5dp per
 * side. The first overload fills the bars up to a selected start. The second layers buffer,
 * progress and an anchor range on each bar, then draws the anchor and thumb markers once, after
 * the loop.
 */
package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import kotlinx.collections.immutable.ImmutableList
import tv.model.util.isInvalidProgress
import tv.model.util.isValidProgress

@Composable
fun TvSegmentProgress(
    segments: List<TvProgress>,
    selected: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
	val trackColors = TrackColors(VkTvTheme.colors)
	TvProgressCanvas(modifier) {
		// selected must be a valid index into segments, so the list can't be empty.
		val selectedX = size.width * segments[selected].value
		val minWidth = 9.dp.toPx()
		val total = size.width
		var i = 0
		while (i < segments.size) {
			val start = segments[i].value * total
			// Segments closer than minWidth to the current start are merged into it
			i = segments.indexOfFirst(from = i, to = segments.size - 1) { it.value * total - start >= minWidth }
			// -1 means no later start is far enough away, so the bar runs to full width and i =
			// size ends the loop.
			val endValue = if (i == -1) {
				i = segments.size
				TvProgress(1f).value
			} else {
				segments[i].value
			}
			val end = endValue * total
			// If the selected value is 1f, selectedX equals the last end, so no bar is selected
			// and every bar gets the plain fill.
			val isSelected = start <= selectedX && selectedX < end
			val inset = 1.5.dp.toPx()
			val trackW = end - start - inset * 2
			val trackHeight = if (isSelected) 9.dp.toPx() else 6.dp.toPx()
			val cornerRadius = if (isSelected) 5.dp.toPx() else 3.dp.toPx()
			val centerY = center.y
			drawCircle(
				color = trackColors.trackColor(enabled, false),
				topLeft = Offset(start + inset, centerY - trackHeight / 2),
				size = Size(trackW, trackHeight),
				cornerRadius = cornerRadius,
			)
			// Bars wholly before selectedX get iconColor with selected false. The selected bar
			// gets accent when enabled, and later bars show only the track.
			if (start < selectedX && selectedX >= end || isSelected) {
				drawCircle(
					color = trackColors.iconColor(enabled, false, isSelected),
					topLeft = Offset(start + inset, center.y - trackHeight / 2),
					size = Size(trackW, trackHeight),
					cornerRadius = minOf(cornerRadius, trackW / 2),
				)
			}
		}
	}
}

@Composable
fun TvSegmentProgress(
    segments: ImmutableList<TvProgress>,
    progress: TvProgress,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    focused: Boolean = false,
    buffering: TvProgress = TvProgress.UNSPECIFIED,
    anchor: TvProgress = TvProgress.UNSPECIFIED,
) {
	val trackColors = TrackColors(VkTvTheme.colors)
	val anchorColors = AnchorColors(VkTvTheme.colors)
	val thumbColors = ThumbColors(VkTvTheme.colors)
	TvProgressCanvas(modifier) {
		val minWidth = 9.dp.toPx()
		val total = size.width
		var anchorX = Float.NaN
		var timeX = Float.NaN
		var i = 0
		while (i < segments.size) {
			val start = segments[i].value * total
			// Segments closer than minWidth to the current start are merged into it
			i = segments.indexOfFirst(from = i, to = segments.size - 1) { it.value * total - start >= minWidth }
			val endValue = if (i == -1) {
				i = segments.size
				TvProgress(1f).value
			} else {
				segments[i].value
			}
			val end = endValue * total
			// The box is 9dp high only for bars containing progressX, and only when progress isn't
			// invalid and an anchor is set or the bar is focused. At a shared boundary both
			// neighbours grow.
			val trackRadius = if (!progress.isInvalidProgress() && (!anchor.isInvalidProgress() || focused)) {
				val progressX = size.width * progress.value
				if (start <= progressX && progressX <= end) 9.dp.toPx() else 6.dp.toPx()
			} else {
				6.dp.toPx()
			}
			val centerY = center.y
			val inset = 1.5.dp.toPx()
			val trackW = end - start - inset * 2
			drawCircle(
				color = trackColors.trackColor(enabled, focused),
				topLeft = Offset(start + inset, centerY - trackRadius / 2),
				size = Size(trackW, trackRadius),
				cornerRadius = minOf(trackRadius / 2, trackW / 2),
			)
			if (buffering.isValidProgress()) {
				val bufferX = size.width * buffering.value
				val bufferFraction = start.fractionWithin(end, bufferX)
				// The first bar always shows a buffer stub of at least 6dp. For example, a bar
				// from 100 to 400px with the buffer at 250px gives fraction 0.5 and a width of 0.5
				// × 297 = 148.5px at 1px per dp.
				if (bufferFraction > 0 || start == 0f) {
					val w = maxOf(6.dp.toPx(), trackW * bufferFraction)
					drawCircle(
						color = trackColors.bufferColor(enabled, focused),
						topLeft = Offset(start + inset, center.y - trackRadius / 2),
						size = Size(w, trackRadius),
						cornerRadius = minOf(trackRadius / 2, w / 2),
					)
				}
			}
			if (progress.isValidProgress()) {
				val progressX = size.width * progress.value
				val progressFraction = start.fractionWithin(end, progressX)
				// Bars entirely behind progressX get fraction 1 and full width; bars after it get
				// no fill.
				if (progressX >= start) {
					val w = maxOf(6.dp.toPx(), progressFraction * trackW)
					drawCircle(
						color = trackColors.iconColor(enabled, focused, false),
						topLeft = Offset(start + inset, center.y - trackRadius / 2),
						size = Size(w, trackRadius),
						cornerRadius = minOf(trackRadius / 2, w / 2),
					)
				}
			}
			if (progress.isValidProgress() && anchor.isValidProgress() && focused) {
				val rangeStart = size.width * minOf(progress.value, anchor.value)
				val rangeEnd = size.width * maxOf(progress.value, anchor.value)
				// Each end of the range is clamped into this bar's inset box, and NaN means the
				// range misses the bar, so only overlapping bars get a range box.
				val rectStart = if (rangeStart <= end) lerp(start + inset, end - inset, start.fractionWithin(end, rangeStart)) else Float.NaN
				val rectEnd = if (rangeEnd >= start) lerp(start + inset, end - inset, start.fractionWithin(end, rangeEnd)) else Float.NaN
				if (!rectStart.isNaN() && !rectEnd.isNaN()) {
					drawCircle(
						color = trackColors.anchorColor(progress, anchor),
						topLeft = Offset(rectStart, center.y - trackRadius / 2),
						size = Size(rectEnd - rectStart, trackRadius),
						cornerRadius = minOf(trackRadius / 2, (rectEnd - rectStart) / 2),
					)
				}
			}
			if (anchor.isValidProgress() && focused) {
				val anchorPosition = size.width * anchor.value
				if (start <= anchorPosition && anchorPosition <= end) {
					// At a boundary shared by two bars, the later bar overwrites the position,
					// putting the marker at that bar's inset start.
					anchorX = lerp(start + inset, end - inset, start.fractionWithin(end, anchorPosition))
				}
			}
			if (progress.isValidProgress() && focused) {
				val progressPosition = size.width * progress.value
				if (start <= progressPosition && progressPosition <= end) {
					timeX = lerp(start + inset, end - inset, start.fractionWithin(end, progressPosition))
				}
			}
		}
		// The markers come after the loop so no later bar covers them, and the thumb is drawn
		// after the anchor so it lies on top.
		if (!anchorX.isNaN()) {
			val w = 7.5.dp.toPx()
			val h = 3.dp.toPx()
			drawTrackLines(
				color = anchorColors.segmentColor(),
				borderColor = anchorColors.borderColor(),
				center = Offset(anchorX, center.y),
				radius = w,
				borderWidth = h,
			)
		}
		if (!timeX.isNaN()) {
			val radius = 9.dp.toPx()
			val border = 1.5.dp.toPx()
			drawSegment(
				color = thumbColors.thumbFillColor(),
				shadowColor = thumbColors.thumbBorderColor(),
				center = Offset(timeX, center.y),
				radius = radius,
				borderWidth = border,
			)
		}
	}
}

private fun <E> List<E>.indexOfFirst(from: Int, to: Int, predicate: (E) -> Boolean): Int {
	// The scan covers from..to inclusive. If from > to, as with an empty list where to is -1, it
	// returns -1 without reading anything.
	if (from <= to) {
		var index = from
		while (!predicate(this[index])) {
			if (index == to) {
				return -1
			}
			index++
		}
		return index
	}
	return -1
}

// Position of value between this and end, clamped to 0..1
private fun Float.fractionWithin(end: Float, value: Float): Float =
	if (value <= this) 0f else if (value >= end) 1f else (value - this) / (end - this)
