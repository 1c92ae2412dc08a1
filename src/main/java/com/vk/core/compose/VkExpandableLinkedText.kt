/*
 * Shows annotated text with tappable annotations, collapsed to a fixed number of lines, with an
 * expand label laid over the bottom end of the text and an optional collapse label below it once
 * expanded. Two state holders keep the latest layout of the main text and of the expand label.
 * Their onTextLayout callbacks write them, and the label's offset lambda and both draw lambdas
 * read them. When the collapsed text overflows, the tail of its last line is faded out under the
 * label. This is done by blending a gradient into an offscreen layer, so the label and the fade
 * both need the two layouts to exist first.
 */
package com.vk.core.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.VkClickableText
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.core.compose.theme.text.LocalVkTextStyle
import app.ui.defaults.SpacingDefaults
import resources.R
import kotlin.math.min

/**
 * Draws the expand label at the box's bottom end, shifted by getExpandOffset, and fades it in and
 * out. It reads layouts through State objects rather than plain values, so the offset and draw
 * lambdas always see the newest layout.
 */
@Composable
private fun BoxScope.ExpandText(
    text: String,
    shouldShowExpandText: Boolean,
    textLayoutResult: State<TextLayoutResult?>,
    expandLayoutResult: State<TextLayoutResult?>,
    onExpandTextLayoutResult: (TextLayoutResult?) -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    expandTextColor: Color = VkTheme.colors.text.accent,
    expandTextStyle: VkTextStyle = VkTheme.typography.body
) {
    AnimatedVisibility(
        visible = shouldShowExpandText,
        modifier = modifier
            .align(Alignment.BottomEnd)
            .offset {
                // Reading state inside the offset lambda means a new layout only re-runs placement
                // here.
                val currentTextLayoutResult = textLayoutResult.value
                val currentExpandLayoutResult = expandLayoutResult.value
                // Until both layouts are known there is nothing to measure against, so the label
                // keeps a zero shift.
                if (currentTextLayoutResult != null && currentExpandLayoutResult != null) {
                    IntOffset(
                        getExpandOffset(
                            currentTextLayoutResult,
                            currentExpandLayoutResult,
                            SpacingDefaults.expandTextSpacing.toPx()
                        ).toInt(),
                        0
                    )
                } else {
                    IntOffset.Zero
                }
            },
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The label's own layout is reported back through onExpandTextLayoutResult, which the
        // caller stores for the offset and fade maths.
        VkText(
            modifier = Modifier
                .drawWithCache {
                    onDrawWithContent {
                        // The label is still measured when hidden, but it is drawn only while the
                        // main text overflows. A null layout counts as no overflow, so nothing
                        // shows before the first measure.
                        if (textLayoutResult.value?.hasVisualOverflow == true) drawContent()
                    }
                }
                .clickable(role = Role.Button, onClick = onClick),
            text = text,
            onTextLayout = onExpandTextLayoutResult,
            style = expandTextStyle,
            color = expandTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * The caller owns isExpanded and flips it through onExpand and onCollapse. Tapping an annotation
 * passes its item string to onOpenClick.
 */
@Composable
fun VkExpandableLinkedText(
    text: AnnotatedString,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    modifier: Modifier = Modifier,
    expandTextColor: Color = VkTheme.colors.text.accent,
    expandTextStyle: VkTextStyle = VkTheme.typography.body,
    textStyle: VkTextStyle = LocalVkTextStyle.current,
    textColor: Color = LocalContentColor.current,
    maxCollapsedLines: Int = 2,
    maxLines: Int = Int.MAX_VALUE,
    expandText: String = stringResource(R.string.vk_expandable_text_expand),
    collapseText: String? = stringResource(R.string.vk_expandable_text_collapse),
    collapseTextColor: Color = VkTheme.colors.text.accent,
    collapseTextStyle: VkTextStyle = VkTheme.typography.body,
    showCollapseText: Boolean = false,
    onCollapse: () -> Unit = {},
    onOpenClick: (url: String) -> Unit = {},
) {
    val disappearingBrush = rememberDisappearingBrush(textColor)
    // Filled by the main text's onTextLayout. It is null only before the first layout.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Filled by the expand label's onTextLayout and used for its width, height and right edge.
    val expandLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // animateContentSize smooths the height change when maxLines switches between the collapsed
    // and expanded limits.
    Column(modifier = modifier.animateContentSize()) {
        Box {
            VkClickableText(
                text = text,
                modifier = Modifier
                    // Offscreen layer so that the blended brush only affects the text pixels
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithCache {
                        onDrawWithContent {
                            drawContent()
                            val currentTextLayoutResult = textLayoutResult.value
                            val currentExpandLayoutResult = expandLayoutResult.value
                            // The fade is skipped when expanded, because the label is hidden then
                            // and the full text must stay readable.
                            if (currentTextLayoutResult != null && currentExpandLayoutResult != null && !isExpanded) {
                                drawDisappearingBrush(
                                    drawScope = this,
                                    textLayoutResult = currentTextLayoutResult,
                                    expandLayoutResult = currentExpandLayoutResult,
                                    disappearingBrush = disappearingBrush
                                )
                            }
                        }
                    },
                style = textStyle,
                color = textColor,
                overflow = TextOverflow.Clip,
                maxLines = if (isExpanded) maxLines else maxCollapsedLines,
                onTextLayout = { textLayoutResult.value = it },
                onClickAnnotation = { onOpenClick(it.item) }
            )
            // The label is also made visible while the main layout is still null. That lets it be
            // composed and measured once, so expandLayoutResult exists by the time overflow is
            // known.
            ExpandText(
                text = expandText,
                onClick = onExpand,
                shouldShowExpandText = textLayoutResult.value == null ||
                    (!isExpanded && textLayoutResult.value?.hasVisualOverflow == true),
                textLayoutResult = textLayoutResult,
                expandLayoutResult = expandLayoutResult,
                onExpandTextLayoutResult = { expandLayoutResult.value = it },
                expandTextColor = expandTextColor,
                expandTextStyle = expandTextStyle
            )
        }
        // The collapse label appears only when expanded, when the caller asked for it, and when a
        // text for it is given. Passing null for collapseText removes it entirely.
        if (isExpanded && showCollapseText && collapseText != null) {
            VkText(
                text = collapseText,
                modifier = Modifier.clickable(role = Role.Button, onClick = onCollapse),
                color = collapseTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = collapseTextStyle
            )
        }
    }
}

/**
 * Keyed on colour and density, because the gradient length is turned into pixels and must be
 * rebuilt if density changes.
 */
@Composable
private fun rememberDisappearingBrush(textColor: Color): Brush {
    val density = LocalDensity.current
    return remember(
        key1 = textColor,
        key2 = density
    ) {
        // The gradient runs from textColor at x 0 to transparent at gradientLength pixels. Under
        // DstIn only its alpha matters.
        Brush.horizontalGradient(
            0f to textColor,
            with(density) { SpacingDefaults.gradientLength.toPx() } to
                Color.Transparent,
            startX = 0f,
            endX = with(density) { SpacingDefaults.gradientLength.toPx() }
        )
    }
}

/**
 * Works out the horizontal shift for the label as the smaller of two values: room left at the
 * right edge, or the end of the last line plus spacing. For example, with width 300, label right
 * edge 60, last line right 200 and spacing 8, the result is min(240, 208) = 208. With last line
 * right 280 it is min(240, 288) = 240. An empty last line (right below 1px) gives 0.
 */
private fun getExpandOffset(
    textLayoutResult: TextLayoutResult,
    expandLayoutResult: TextLayoutResult,
    spacing: Float
): Float {
    val textWidth = textLayoutResult.size.width
    val lastLineRight = textLayoutResult.getLineRight(
        textLayoutResult.lineCount - 1
    )

    // coerceAtLeast keeps the result non-negative when the label is wider than the text.
    return min(
        (textWidth - expandLayoutResult.getLineRight(0)).coerceAtLeast(0f),
        if (lastLineRight < 1f) 0f else lastLineRight + spacing
    )
}

private fun drawDisappearingBrush(
    drawScope: DrawScope,
    textLayoutResult: TextLayoutResult,
    expandLayoutResult: TextLayoutResult,
    disappearingBrush: Brush
) {
    // When nothing is cut off, no text is hidden, so no fade is drawn.
    if (!textLayoutResult.hasVisualOverflow) return

    val textWidth = textLayoutResult.size.width.toFloat()
    val textHeight = textLayoutResult.size.height.toFloat()

    val expandWidth = expandLayoutResult.size.width.toFloat()
    val expandHeight = expandLayoutResult.size.height.toFloat()

    val spacing = with(drawScope) { SpacingDefaults.expandTextSpacing.toPx() }
    // The label's y is bottom-aligned, matching Alignment.BottomEnd: text height minus label
    // height.
    val expandOffset = Offset(
        getExpandOffset(
            textLayoutResult,
            expandLayoutResult,
            spacing
        ), textHeight - expandHeight
    )

    // Fade out only when the expand text overlaps the end of the text
    if (expandOffset.x >= textWidth - expandWidth - spacing) {
        // Example: text width 300, label width 60, spacing 8. The threshold is 232, so an offset
        // of 240 fades but 208 does not.
        val fadeWidth = with(drawScope) { SpacingDefaults.fadeOffset.toPx() }
        // The fade starts fadeWidth before the label and is clamped at 0, so it never goes past
        // the text's left edge.
        val innerOffsetX = (expandOffset.x - fadeWidth).coerceAtLeast(0f)
        val innerOffsetY = expandOffset.y

        with(drawScope) {
            // The canvas is translated rather than drawing at a topLeft, because the brush's
            // gradient is fixed to x 0 of the current coordinates. Translating makes it start at
            // the rect's left.
            drawContext.transform.translate(
                left = innerOffsetX, top = innerOffsetY
            )
            // DstIn keeps existing text pixels only as much as the brush is opaque. Because the
            // layer is offscreen, only the text is erased, never what lies behind it.
            drawRect(
                brush = disappearingBrush,
                size = Size(
                    fadeWidth + expandWidth,
                    expandHeight
                ),
                blendMode = BlendMode.DstIn
            )
            // Undoes the translation so later drawing in this scope is not shifted.
            drawContext.transform.translate(
                left = -innerOffsetX, top = -innerOffsetY
            )
        }
    }
}
