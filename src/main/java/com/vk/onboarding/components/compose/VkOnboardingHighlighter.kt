/*
 * Draws a tinted marker image behind one single-line range of text and sizes it from the text's
 * own layout. The caller's content hands its TextLayoutResult back through the callback, which
 * sets textLayoutResult. That recomputes spanRect, and spanRect together with showHighlighter
 * starts the reveal. When animated, the clip shape is rebuilt on each progress change, so the
 * visible part widens from left to right. The marker comes before content in the Box, so the text
 * draws over it.
 */
package com.vk.onboarding.components.compose

import android.graphics.Rect
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import com.vk.onboarding.components.VkOnboarding
import stat.Perf
import stat.StatDelegate
import theme.resolveTintColor
import kotlin.math.roundToInt

/**
 * tokenPosition is a start and end character offset into the laid-out text; the marker appears
 * only when both are non-negative, end exceeds start, and both map to the same line.
 */
@Composable
fun VkOnboardingHighlighter(
    tokenPosition: Pair<Int, Int>,
    modifier: Modifier = Modifier,
    highlighterType: VkOnboarding.HighlighterMarkerType = VkOnboarding.HighlighterMarkerType.Type1,
    highlighterColor: VkOnboarding.TintColor = VkOnboarding.TintColor.Lime,
    showHighlighter: Boolean = true,
    isAnimated: Boolean = false,
    statDelegate: StatDelegate? = null,
    content: @Composable (
        onTextLayout: (TextLayoutResult) -> Unit
    ) -> Unit
) {
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    var spanRect by remember { mutableStateOf<Rect?>(null) }

    var startShowingSpan by remember { mutableStateOf(false) }
    // Animates from 0 to 1 over 250 ms when startShowingSpan turns true, and back to 0 when it
    // turns false.
    val spanClipProgress by animateFloatAsState(
        targetValue = if (startShowingSpan) 1f else 0f,
        animationSpec = tween(
            durationMillis = 250
        ),
        label = ""
    )
    // Without animation this stays a full-width clip; with animation it starts at the current
    // progress and is replaced as the progress changes.
    var spanClippingShape by remember {
        mutableStateOf(createClipShape(if (isAnimated) spanClipProgress else 1f))
    }

    LaunchedEffect(textLayoutResult) {
        spanRect = textLayoutResult?.computeSpanRect(tokenPosition)
    }

    LaunchedEffect(showHighlighter, spanRect) {
        // Requiring a computed rectangle means the reveal never starts before layout exists or for
        // an invalid range.
        startShowingSpan = showHighlighter && spanRect != null
    }

    LaunchedEffect(spanClipProgress) {
        if (isAnimated) {
            spanClippingShape = createClipShape(spanClipProgress)
        }
    }

    Box(
        modifier = modifier,
    ) {
        if (showHighlighter) {
            // Pads the span by 15 px on every side, so a 100x40 px span gives a 130x70 px marker
            // placed 15 px up and left of it.
            spanRect?.let { spanRect ->
                Box(
                    modifier = Modifier
                        .width((spanRect.width() + 30).toDp())
                        .height((spanRect.height() + 30).toDp())
                        .offset(
                            x = (spanRect.left - 15).toDp(),
                            y = (spanRect.top - 15).toDp(),
                        )
                        .clip(spanClippingShape)
                        .drawWithContent {
                            // Reports the marker as shown each time it is drawn
                            drawContent()
                            statDelegate?.report(Perf.VkOnboardingShowMarker)
                        },
                ) {
                    // SrcIn keeps the drawable's alpha outline but replaces its colors with the
                    // resolved tint.
                    Image(
                        painter = painterResource(highlighterType.toRes()),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(resolveTintColor(highlighterColor), BlendMode.SrcIn)
                    )
                }
            }
        }
        // Stores each new layout, which re-runs the rectangle computation keyed on
        // textLayoutResult.
        content {
            textLayoutResult = it
        }
    }
}

@Composable
private fun Int.toDp(): Dp {
    // Converts pixels to Dp with the density of the current composition, so it can only be called
    // while composing.
    return LocalDensity.current.run { this@toDp.toDp() }
}

/**
 * Keeps the left clipPercent fraction of the bounds visible; at 0.5 on a 130 px wide box only x 0
 * to 65 shows, and at 0 nothing shows.
 */
private fun createClipShape(clipPercent: Float): GenericShape {
    return GenericShape { size, _ ->
        val clipWidth = size.width * clipPercent
        addRect(
            androidx.compose.ui.geometry.Rect(
                left = 0f,
                top = 0f,
                right = clipWidth,
                bottom = size.height
            )
        )
    }
}

/**
 * Returns null for negative offsets, an empty or reversed range, or a range whose ends fall on
 * different lines.
 */
private fun TextLayoutResult.computeSpanRect(tokenPosition: Pair<Int, Int>): Rect? {
    return tokenPosition.takeIf { it.first >= 0 && it.second >= 0 && it.second > it.first }
        ?.run {
            val startLine = getLineForOffset(tokenPosition.first)
            val endLine = getLineForOffset(tokenPosition.second)

            if (startLine != endLine) {
                return@run null
            }
            val leftBound = getHorizontalPosition(tokenPosition.first, true)
            val rightBound: Float = getHorizontalPosition(tokenPosition.second, true)

            val top = getLineTop(startLine)
            val bottom = getLineBottom(startLine)

            // Moves the line's top and bottom down by 6 px while keeping its height, so a line
            // spanning 20 to 60 gives 26 to 66.
            Rect(
                leftBound.roundToInt(),
                (top + 6).roundToInt(),
                rightBound.roundToInt(),
                (bottom + 6).roundToInt()
            )
        }
}
