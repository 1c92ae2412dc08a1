/*
 * Draws a horizontal seek bar that is split into interactive segments. Plain track parts fill the
 * space before the first segment, between segments that do not touch, and after the last one. Each
 * part is laid out from fractions of the canvas width and painted in layers: the base track, the
 * buffered fill, the played fill and, when focused with an anchor, the highlighted range between
 * progress and anchor. While walking the parts, the loop records where the anchor and the thumb
 * fall. Both markers are drawn only after the loop, so they sit above every part. Each segment
 * also gets a round badge with a tinted hand icon near the top edge.
 */
package com.vk.tv.presentation.common.compose.components.progress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.core.content.ContextCompat
import app.resources3.ResourceIds
import app.tv.timeline.TvInteractiveSegment
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import kotlin.math.max
import kotlin.math.min
import tv.model.util.compareProgress
import tv.model.util.isInvalidProgress
import tv.model.util.isValidProgress
import kotlinx.collections.immutable.ImmutableList

/**
 * Progress, buffering and anchor are fractions of the full width. The range highlight and both
 * markers appear only when focused is true. Segments must be in ascending order, because each gap
 * part starts at the end of the previous segment. With an empty list the loop never runs and
 * nothing is drawn, not even the plain track.
 */
@Composable
fun TvInteractiveProgress(
    segments: ImmutableList<TvInteractiveSegment>,
    progress: TvProgress,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    focused: Boolean = false,
    buffering: TvProgress = TvProgress.UNSPECIFIED,
    anchor: TvProgress = TvProgress.UNSPECIFIED,
) {
    val ctx = LocalContext.current
    // Icon edge in whole pixels. For example, 17dp at density 2 gives 34 px. The same value sizes
    // the bitmap and centers the icon on each badge.
    val sizeIcon = with(LocalDensity.current) { 17.dp.roundToPx() }
    // remember has no keys, so the bitmap is built once and kept even if the context or density
    // changes later. It is null when the drawable cannot be loaded, and then badges are drawn
    // without an icon.
    val filledHandUp = remember { createIconBitmap(ctx, sizeIcon) }

    // These color holders are rebuilt on every recomposition from the current theme colors.
    val imageColors = ImageColors(VkTvTheme.colors)
    val trackColors = TrackColors(VkTvTheme.colors)
    val anchorColors = AnchorColors(VkTvTheme.colors)
    val thumbColors = ThumbColors(VkTvTheme.colors)

    TvProgressCanvas(modifier) {
        val w = size.width
        // NaN means the marker has not been placed. Any later part whose closed range holds the
        // position overwrites it, so on a shared boundary the later part wins.
        var anchorX = Float.NaN
        var thumbX = Float.NaN
        // Pixel x of the right edge of the previous part, starting at 0. Leading-track and gap
        // parts run from mark to the segment start.
        var mark = 0F
        segments.forEachIndexed { i, s ->
            val xs = s.progressStart.value * w
            val xe = s.progressEnd.value * w

            // Track part before the first segment
            if (i == 0 && s.progressStart.value != 0F) {
                // A part is drawn 9dp tall when the progress point falls inside it, and 6dp
                // otherwise. The thick case also needs the progress and anchor/focus checks to
                // pass. The chosen height is centered on center.y.
                val h = if (!progress.isInvalidProgress() && (!anchor.isInvalidProgress() || focused)) {
                    if (size.width * progress.value in mark..xs) 9.dp.toPx() else 6.dp.toPx()
                } else {
                    6.dp.toPx()
                }

                // Every part is inset by 1.5dp at both ends, which leaves a 3dp gap between
                // neighbors. The last argument caps the radius at half the height and half the
                // width, so short parts stay rounded.
                drawCircle(
                    trackColors.trackColor(enabled, focused),
                    Offset(1.5.dp.toPx() + mark, center.y - h / 2),
                    Size(xs - mark - 1.5.dp.toPx() * 2, h),
                    min(h / 2, (xs - mark - 1.5.dp.toPx() * 2) / 2),
                )

                if (buffering.isValidProgress()) {
                    // Maps the buffered position to 0..1 inside this part, so buffering past xs
                    // fills the part completely.
                    val fraction = inverseLerpClamped(mark, xs, size.width * buffering.value)
                    // A part starting at x 0 always gets a buffer bar, even with nothing buffered.
                    // Other parts get one only when buffering reaches past their start.
                    if (fraction > 0F || mark == 0F) {
                        // The width has a 6dp floor, so a fill that has started never shrinks
                        // below a round dot.
                        val bufferingWidth = max(6.dp.toPx(), (xs - mark - 1.5.dp.toPx() * 2) * fraction)
                        drawCircle(
                            trackColors.bufferColor(enabled, focused),
                            Offset(1.5.dp.toPx() + mark, center.y - h / 2),
                            Size(bufferingWidth, h),
                            min(h / 2, bufferingWidth / 2),
                        )
                    }
                }

                if (progress.isValidProgress()) {
                    val progressX = size.width * progress.value
                    val fraction = inverseLerpClamped(mark, xs, progressX)
                    // Played fill is drawn for every part that starts at or before the progress
                    // point, and fully for parts that end before it.
                    if (progressX >= mark) {
                        // Example at density 1 with mark 0, xs 200 and progress 0.1 of 1000 px:
                        // fraction is 0.5 and the width is max(6, 197 × 0.5) = 98.5.
                        val progressWidth = max(6.dp.toPx(), fraction * (xs - mark - 1.5.dp.toPx() * 2))
                        drawCircle(
                            trackColors.iconColor(enabled, focused, false),
                            Offset(1.5.dp.toPx() + mark, center.y - h / 2),
                            Size(progressWidth, h),
                            min(h / 2, progressWidth / 2),
                        )
                    }
                }

                // min and max make the highlighted range the same whichever of progress and anchor
                // is ahead.
                if (progress.isValidProgress() && anchor.isValidProgress() && focused) {
                    val rangeStart = size.width * min(progress.value, anchor.value)
                    val rangeEnd = size.width * max(progress.value, anchor.value)
                    // a is NaN when the range starts after this part, and b is NaN when it ends
                    // before it. In either case the highlight is skipped for this part. Otherwise
                    // both ends are clamped into the inset span.
                    val a = if (rangeStart <= xs) {
                        lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, rangeStart))
                    } else {
                        Float.NaN
                    }
                    val b = if (rangeEnd >= mark) {
                        lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, rangeEnd))
                    } else {
                        Float.NaN
                    }
                    if (!a.isNaN() && !b.isNaN()) {
                        drawCircle(
                            trackColors.anchorColor(progress, anchor),
                            Offset(a, center.y - h / 2),
                            Size(b - a, h),
                            min(h / 2, (b - a) / 2),
                        )
                    }
                }

                if (anchor.isValidProgress() && focused) {
                    val anchorPx = size.width * anchor.value
                    if (anchorPx in mark..xs) {
                        // Maps the anchor onto the inset span rather than the raw one, so a marker
                        // at either end stays over the part's visible bar.
                        anchorX = lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, anchorPx))
                    }
                }

                if (progress.isValidProgress() && focused) {
                    val progressX = size.width * progress.value
                    if (progressX in mark..xs) {
                        thumbX = lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, progressX))
                    }
                }
                // Moves mark to the first segment start. No gap part follows, because the first
                // segment has no previous one.
                mark = xs
            }

            // getOrNull returns null for i == 0, so the first segment always takes the else branch
            // below.
            val prev = segments.getOrNull(i - 1)
            // A gap part is drawn only when compareProgress puts the previous end before this
            // start. Segments that touch or overlap are drawn straight after each other.
            if (prev != null && prev.progressEnd compareProgress s.progressStart < 0) {
                // Gap between the previous segment and this one
                val gapHeight = if (!progress.isInvalidProgress() && (!anchor.isInvalidProgress() || focused)) {
                    if (size.width * progress.value in mark..xs) 9.dp.toPx() else 6.dp.toPx()
                } else {
                    6.dp.toPx()
                }

                drawCircle(
                    trackColors.trackColor(enabled, focused),
                    Offset(1.5.dp.toPx() + mark, center.y - gapHeight / 2),
                    Size(xs - mark - 1.5.dp.toPx() * 2, gapHeight),
                    min(gapHeight / 2, (xs - mark - 1.5.dp.toPx() * 2) / 2),
                )

                if (buffering.isValidProgress()) {
                    val fraction = inverseLerpClamped(mark, xs, size.width * buffering.value)
                    if (fraction > 0F || mark == 0F) {
                        val bufferingWidth = max(6.dp.toPx(), (xs - mark - 1.5.dp.toPx() * 2) * fraction)
                        drawCircle(
                            trackColors.bufferColor(enabled, focused),
                            Offset(1.5.dp.toPx() + mark, center.y - gapHeight / 2),
                            Size(bufferingWidth, gapHeight),
                            min(gapHeight / 2, bufferingWidth / 2),
                        )
                    }
                }

                // Same floor and clamping as the leading part. A gap entirely behind the progress
                // point is filled across its whole inset width.
                if (progress.isValidProgress()) {
                    val progressX = size.width * progress.value
                    val fraction = inverseLerpClamped(mark, xs, progressX)
                    if (progressX >= mark) {
                        val progressWidth = max(6.dp.toPx(), fraction * (xs - mark - 1.5.dp.toPx() * 2))
                        drawCircle(
                            trackColors.iconColor(enabled, focused, false),
                            Offset(1.5.dp.toPx() + mark, center.y - gapHeight / 2),
                            Size(progressWidth, gapHeight),
                            min(gapHeight / 2, progressWidth / 2),
                        )
                    }
                }

                if (progress.isValidProgress() && anchor.isValidProgress() && focused) {
                    val rangeStart = size.width * min(progress.value, anchor.value)
                    val rangeEnd = size.width * max(progress.value, anchor.value)
                    // rangeStart <= xs and rangeEnd >= mark together mean the range overlaps this
                    // gap.
                    val a = if (rangeStart <= xs) {
                        lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, rangeStart))
                    } else {
                        Float.NaN
                    }
                    val b = if (rangeEnd >= mark) {
                        lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, rangeEnd))
                    } else {
                        Float.NaN
                    }
                    if (!a.isNaN() && !b.isNaN()) {
                        drawCircle(
                            trackColors.anchorColor(progress, anchor),
                            Offset(a, center.y - gapHeight / 2),
                            Size(b - a, gapHeight),
                            min(gapHeight / 2, (b - a) / 2),
                        )
                    }
                }

                if (anchor.isValidProgress() && focused) {
                    val anchorPx = size.width * anchor.value
                    if (anchorPx in mark..xs) {
                        anchorX = lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, anchorPx))
                    }
                }

                if (progress.isValidProgress() && focused) {
                    val progressX = size.width * progress.value
                    if (progressX in mark..xs) {
                        thumbX = lerp(1.5.dp.toPx() + mark, xs - 1.5.dp.toPx(), inverseLerpClamped(mark, xs, progressX))
                    }
                }

                // After its gap, the segment itself is drawn with the same layers, this time over
                // xs..xe.
                val isFilled = s.filled
                val segmentHeight = if (!progress.isInvalidProgress() && (!anchor.isInvalidProgress() || focused)) {
                    // Both ranges are closed, so progress exactly at xs makes the gap and the
                    // segment 9dp tall.
                    if (size.width * progress.value in xs..xe) 9.dp.toPx() else 6.dp.toPx()
                } else {
                    6.dp.toPx()
                }

                drawCircle(
                    trackColors.trackColor(enabled, focused),
                    Offset(1.5.dp.toPx() + xs, center.y - segmentHeight / 2),
                    Size(xe - xs - 1.5.dp.toPx() * 2, segmentHeight),
                    min(segmentHeight / 2, (xe - xs - 1.5.dp.toPx() * 2) / 2),
                )

                if (buffering.isValidProgress()) {
                    val fraction = inverseLerpClamped(xs, xe, size.width * buffering.value)
                    // xs == 0F holds only for a segment that starts at the very left, which then
                    // always shows a buffer bar.
                    if (fraction > 0F || xs == 0F) {
                        val bufferingWidth = max(6.dp.toPx(), (xe - xs - 1.5.dp.toPx() * 2) * fraction)
                        drawCircle(
                            trackColors.bufferColor(enabled, focused),
                            Offset(xs + 1.5.dp.toPx(), center.y - segmentHeight / 2),
                            Size(bufferingWidth, segmentHeight),
                            min(segmentHeight / 2, bufferingWidth / 2),
                        )
                    }
                }

                if (progress.isValidProgress()) {
                    val progressX = size.width * progress.value
                    val fraction = inverseLerpClamped(xs, xe, progressX)
                    // Example at density 1 with xs 200, xe 500 and progress 0.35: fraction is 0.5
                    // and the width is max(6, 297 × 0.5) = 148.5.
                    if (progressX >= xs) {
                        val progressWidth = max(6.dp.toPx(), (xe - xs - 1.5.dp.toPx() * 2) * fraction)
                        drawCircle(
                            trackColors.iconColor(enabled, focused, false),
                            Offset(xs + 1.5.dp.toPx(), center.y - segmentHeight / 2),
                            Size(progressWidth, segmentHeight),
                            min(segmentHeight / 2, progressWidth / 2),
                        )
                    }
                }

                if (progress.isValidProgress() && anchor.isValidProgress() && focused) {
                    val rangeStart = size.width * min(progress.value, anchor.value)
                    val rangeEnd = size.width * max(progress.value, anchor.value)
                    // Example at density 1 with xs 200, xe 500, progress 0.3 and anchor 0.6 of
                    // 1000 px. a2 = lerp(201.5, 498.5, 1/3) = 300.5, and b2 clamps to 498.5, so
                    // the highlight covers 198 px of this segment.
                    val a2 = if (rangeStart <= xe) {
                        lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, rangeStart))
                    } else {
                        Float.NaN
                    }
                    val b2 = if (rangeEnd >= xs) {
                        lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, rangeEnd))
                    } else {
                        Float.NaN
                    }
                    if (!a2.isNaN() && !b2.isNaN()) {
                        drawCircle(
                            trackColors.anchorColor(progress, anchor),
                            Offset(a2, center.y - segmentHeight / 2),
                            Size(b2 - a2, segmentHeight),
                            min(segmentHeight / 2, (b2 - a2) / 2),
                        )
                    }
                }

                if (anchor.isValidProgress() && focused) {
                    val anchorPx = size.width * anchor.value
                    if (anchorPx in xs..xe) {
                        anchorX = lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, anchorPx))
                    }
                }

                if (progress.isValidProgress() && focused) {
                    val progressX = size.width * progress.value
                    if (progressX in xs..xe) {
                        // Progress 0.35 in the 200..500 segment gives fraction 0.5, so thumbX =
                        // lerp(201.5, 498.5, 0.5) = 350.
                        thumbX = lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, progressX))
                    }
                }

                // Badge with the hand icon above the segment
                val badgeColor = if (isFilled) Color.Black else Color.Black.copy(alpha = .24F)
                // The badge is centered 1.5dp from the top with a 12dp radius, so it reaches
                // 10.5dp above the canvas top edge.
                val badgeRadius = 12.dp.toPx()
                val badgeCenter = Offset(xs + (xe - xs) / 2, 1.5.dp.toPx())
                drawCircle(badgeColor, badgeRadius, badgeCenter)
                // The icon's top is placed half a badge radius above the canvas top. Its left edge
                // is sizeIcon / 2 left of the badge center, and that Int division rounds down for
                // odd pixel sizes.
                val halfRadius = badgeRadius / 2
                filledHandUp?.let {
                    drawImage(
                        it,
                        Offset(badgeCenter.x - sizeIcon / 2, -halfRadius),
                        colorFilter = ColorFilter.tint(imageColors.imageColor(isFilled)),
                    )
                }
            } else {
                // Segments with no gap before them, either the first one or one touching the
                // previous segment, are drawn here. They use the same layers and badge as a
                // segment drawn after a gap.
                val isFilled = s.filled
                val h = if (!progress.isInvalidProgress() && (!anchor.isInvalidProgress() || focused)) {
                    if (size.width * progress.value in xs..xe) 9.dp.toPx() else 6.dp.toPx()
                } else {
                    6.dp.toPx()
                }

                drawCircle(
                    trackColors.trackColor(enabled, focused),
                    Offset(1.5.dp.toPx() + xs, center.y - h / 2),
                    Size(xe - xs - 1.5.dp.toPx() * 2, h),
                    min(h / 2, (xe - xs - 1.5.dp.toPx() * 2) / 2),
                )

                if (buffering.isValidProgress()) {
                    val fraction = inverseLerpClamped(xs, xe, size.width * buffering.value)
                    if (fraction > 0F || xs == 0F) {
                        val w2 = max(6.dp.toPx(), (xe - xs - 1.5.dp.toPx() * 2) * fraction)
                        drawCircle(
                            trackColors.bufferColor(enabled, focused),
                            Offset(xs + 1.5.dp.toPx(), center.y - h / 2),
                            Size(w2, h),
                            min(h / 2, w2 / 2),
                        )
                    }
                }

                if (progress.isValidProgress()) {
                    val progressX = size.width * progress.value
                    val fraction = inverseLerpClamped(xs, xe, progressX)
                    // The fill starts once progress reaches xs. A segment fully behind progress
                    // gets fraction 1 and is filled completely.
                    if (progressX >= xs) {
                        val w3 = max(6.dp.toPx(), (xe - xs - 1.5.dp.toPx() * 2) * fraction)
                        drawCircle(
                            trackColors.iconColor(enabled, focused, false),
                            Offset(xs + 1.5.dp.toPx(), center.y - h / 2),
                            Size(w3, h),
                            min(h / 2, w3 / 2),
                        )
                    }
                }

                if (progress.isValidProgress() && anchor.isValidProgress() && focused) {
                    val rangeStart = size.width * min(progress.value, anchor.value)
                    val rangeEnd = size.width * max(progress.value, anchor.value)
                    // As in the other parts, a range that misses this segment on either side
                    // leaves a or b as NaN and draws nothing.
                    val a = if (rangeStart <= xe) {
                        lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, rangeStart))
                    } else {
                        Float.NaN
                    }
                    val b = if (rangeEnd >= xs) {
                        lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, rangeEnd))
                    } else {
                        Float.NaN
                    }
                    if (!a.isNaN() && !b.isNaN()) {
                        drawCircle(
                            trackColors.anchorColor(progress, anchor),
                            Offset(a, center.y - h / 2),
                            Size(b - a, h),
                            min(h / 2, (b - a) / 2),
                        )
                    }
                }

                if (anchor.isValidProgress() && focused) {
                    val anchorPx = size.width * anchor.value
                    if (anchorPx in xs..xe) {
                        anchorX = lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, anchorPx))
                    }
                }

                // Progress exactly at xe also matches the following part's closed range, and that
                // later assignment wins.
                if (progress.isValidProgress() && focused) {
                    val progressX = size.width * progress.value
                    if (progressX in xs..xe) {
                        thumbX = lerp(xs + 1.5.dp.toPx(), xe - 1.5.dp.toPx(), inverseLerpClamped(xs, xe, progressX))
                    }
                }

                // Badge with the hand icon above the segment
                val badgeColor = if (isFilled) Color.Black else Color.Black.copy(alpha = .24F)
                val badgeRadius = 12.dp.toPx()
                val badgeCenter = Offset(xs + (xe - xs) / 2, 1.5.dp.toPx())
                drawCircle(badgeColor, badgeRadius, badgeCenter)
                val halfRadius = badgeRadius / 2
                filledHandUp?.let {
                    drawImage(
                        it,
                        Offset(badgeCenter.x - sizeIcon / 2, -halfRadius),
                        colorFilter = ColorFilter.tint(imageColors.imageColor(isFilled)),
                    )
                }
            }

            // Track part after the last segment
            if (i == segments.lastIndex && s.progressEnd.value != 1F) {
                // The trailing part spans xe..w. It is drawn only after the last segment, and only
                // when that segment does not end exactly at 1. Its layers mirror the leading
                // track.
                val h = if (!progress.isInvalidProgress() && (!anchor.isInvalidProgress() || focused)) {
                    if (size.width * progress.value in xe..w) 9.dp.toPx() else 6.dp.toPx()
                } else {
                    6.dp.toPx()
                }

                drawCircle(
                    trackColors.trackColor(enabled, focused),
                    Offset(xe + 1.5.dp.toPx(), center.y - h / 2),
                    Size(w - xe - 1.5.dp.toPx() * 2, h),
                    min(h / 2, (w - xe - 1.5.dp.toPx() * 2) / 2),
                )

                if (buffering.isValidProgress()) {
                    val fraction = inverseLerpClamped(xe, w, size.width * buffering.value)
                    // xe == 0F would hold only for a last segment that ends at the far left.
                    if (fraction > 0F || xe == 0F) {
                        val bufferingWidth = max(6.dp.toPx(), (w - xe - 1.5.dp.toPx() * 2) * fraction)
                        drawCircle(
                            trackColors.bufferColor(enabled, focused),
                            Offset(xe + 1.5.dp.toPx(), center.y - h / 2),
                            Size(bufferingWidth, h),
                            min(h / 2, bufferingWidth / 2),
                        )
                    }
                }

                if (progress.isValidProgress()) {
                    val progressX = size.width * progress.value
                    val fraction = inverseLerpClamped(xe, w, progressX)
                    // Progress past xe fills the trailing part proportionally. Progress inside a
                    // segment leaves this part unfilled.
                    if (progressX >= xe) {
                        val progressWidth = max(6.dp.toPx(), fraction * (w - xe - 1.5.dp.toPx() * 2))
                        drawCircle(
                            trackColors.iconColor(enabled, focused, false),
                            Offset(xe + 1.5.dp.toPx(), center.y - h / 2),
                            Size(progressWidth, h),
                            min(h / 2, progressWidth / 2),
                        )
                    }
                }

                if (progress.isValidProgress() && anchor.isValidProgress() && focused) {
                    val rangeStart = size.width * min(progress.value, anchor.value)
                    val rangeEnd = size.width * max(progress.value, anchor.value)
                    // rangeStart <= w and rangeEnd >= xe together mean the highlighted range
                    // reaches into the trailing part.
                    val a = if (rangeStart <= w) {
                        lerp(xe + 1.5.dp.toPx(), w - 1.5.dp.toPx(), inverseLerpClamped(xe, w, rangeStart))
                    } else {
                        Float.NaN
                    }
                    val b = if (rangeEnd >= xe) {
                        lerp(xe + 1.5.dp.toPx(), w - 1.5.dp.toPx(), inverseLerpClamped(xe, w, rangeEnd))
                    } else {
                        Float.NaN
                    }
                    if (!a.isNaN() && !b.isNaN()) {
                        drawCircle(
                            trackColors.anchorColor(progress, anchor),
                            Offset(a, center.y - h / 2),
                            Size(b - a, h),
                            min(h / 2, (b - a) / 2),
                        )
                    }
                }

                if (anchor.isValidProgress() && focused) {
                    val anchorPx = size.width * anchor.value
                    if (anchorPx in xe..w) {
                        anchorX = lerp(xe + 1.5.dp.toPx(), w - 1.5.dp.toPx(), inverseLerpClamped(xe, w, anchorPx))
                    }
                }

                if (progress.isValidProgress() && focused) {
                    val progressX = size.width * progress.value
                    if (progressX in xe..w) {
                        // This is the last place thumbX can be set. If progress lies in no closed
                        // part range, the thumb stays NaN and is not drawn.
                        thumbX = lerp(xe + 1.5.dp.toPx(), w - 1.5.dp.toPx(), inverseLerpClamped(xe, w, progressX))
                    }
                }
            }
            // Advances mark to this segment's end, which becomes the left edge of the next gap
            // part.
            mark = xe
        }

        // Markers are drawn after all parts, so no part paints over them. The anchor goes first,
        // so the thumb lies above it where they overlap.
        if (!anchorX.isNaN()) {
            drawTrackLines(
                anchorColors.segmentColor(),
                anchorColors.borderColor(),
                Offset(anchorX, center.y),
                7.5F.dp.toPx(),
                3.dp.toPx(),
            )
        }

        if (!thumbX.isNaN()) {
            // The thumb marker is centered at thumbX on the vertical middle and drawn last of all,
            // using the thumb colors.
            drawSegment(
                thumbColors.thumbFillColor(),
                thumbColors.thumbBorderColor(),
                Offset(thumbX, center.y),
                9.dp.toPx(),
                1.5F.dp.toPx(),
            )
        }
    }
}

/**
 * Rasterizes the hand drawable into a square ARGB_8888 bitmap of the given pixel size. The
 * drawable's bounds are stretched to fill it. Returns null when the resource cannot be loaded.
 */
private fun createIconBitmap(ctx: Context, size: Int): ImageBitmap? {
    val drawable = ContextCompat.getDrawable(ctx, ResourceIds.handPointUp24) ?: return null
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap.asImageBitmap()
}

/**
 * Gives the position of value between start and stop as 0..1. Values at or below start give 0, and
 * values at or above stop give 1, before any division. So a zero-width span, where start equals
 * stop, never divides by zero. For example, start 200, stop 500 and value 350 give 0.5.
 */
private fun inverseLerpClamped(start: Float, stop: Float, value: Float): Float = when {
    value <= start -> 0F
    value >= stop -> 1F
    else -> (value - start) / (stop - start)
}
