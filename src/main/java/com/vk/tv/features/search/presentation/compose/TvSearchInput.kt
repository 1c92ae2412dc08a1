/*
 * Shows a single-line, read-only text for TV search with a blinking cursor at a caller-supplied
 * index, and moves that index with the D-pad. The text's layout, captured in onTextLayout, feeds a
 * derived cursor rectangle. A looping alpha animation makes the cursor blink, and focus picks its
 * colour. The caller owns the cursor position: key handling only reports the new index through the
 * callback, and the cursor moves only once the caller passes that index back in.
 */
package com.vk.tv.features.search.presentation.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp

import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.Text
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvSearchInput(
    onCursorPositionChange: ((Int) -> Unit)?,
    text: String,
    cursorPosition: Int,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
) {
    Box(
        modifier.then(ComposeHighlighter),
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()

        // Keyed on text, so a new string resets the layout to null and the cursor falls back to
        // Rect.Zero until the next onTextLayout. This stops a layout for the old text from placing
        // the cursor.
        var layoutResult by remember(text) { mutableStateOf<TextLayoutResult?>(null) }
        // derivedStateOf reads layoutResult, so the rectangle is recomputed when a layout arrives.
        // The keys rebuild it for a new cursorPosition. getCursorRect expects an offset from 0 to
        // text.length, the range the key handler keeps.
        val cursorRect by remember(text, cursorPosition) {
            derivedStateOf {
                layoutResult
                    ?.getCursorRect(cursorPosition)
                    ?: Rect.Zero
            }
        }
        // Read inside drawWithContent, so each animation frame redraws the cursor without
        // recomposing the Text.
        val alpha by rememberAnimatedAlpha()

        // Accent colour while focused, secondary otherwise. With no callback the Text can't take
        // focus, so the cursor always uses the secondary colour.
        val cursorColor = if (isFocused) {
            VkTvTheme
                .colors
                .accent
                .primary
        } else {
            VkTvTheme
                .colors
                .content
                .secondary
        }

        // Emitted before the main Text in the same Box, so the input text and cursor draw over it.
        placeholder?.let { placeholderString ->
            Text(
                text = placeholderString,
                modifier = ComposeHighlighter,
                color = VkTvTheme.colors.text.placeholder,
                maxLines = 1,
                minLines = 1,
                style = VkTvTheme.typography.title,
            )
        }

        Text(
            text = text,
            modifier = Modifier
                .focusable(
                    enabled = onCursorPositionChange != null,
                    interactionSource = interactionSource,
                )
                .onKeyEvent { keyEvent ->
                    when {
                        // Left moves only from offsets above 0. For example, at 0 this case is
                        // skipped, the else branch returns false, and the event stays unconsumed
                        // for other handlers.
                        keyEvent.isLeftKeyDownEvent &&
                            cursorPosition > 0
                        -> {
                            if (onCursorPositionChange != null) {
                                onCursorPositionChange(
                                    cursorPosition - 1,
                                )
                                // Returning true consumes the key, so it doesn't also move focus.
                                true
                            } else {
                                false
                            }
                        }
                        // Right stops at text.length, the offset after the last character. For
                        // "abc" at 3 the key isn't consumed.
                        keyEvent.isRightKeyDownEvent &&
                            cursorPosition < text.length
                        -> {
                            if (onCursorPositionChange != null) {
                                onCursorPositionChange(
                                    cursorPosition + 1,
                                )
                                true
                            } else {
                                false
                            }
                        }
                        else -> {
                            // Unmatched keys, including every KeyUp, pass through unconsumed.
                            false
                        }
                    }
                }
                .widthIn(min = 1.dp)
                // Draws the blinking cursor as a vertical line over the text
                .drawWithContent {
                    // Content is drawn first so the cursor line sits on top of the glyphs, centred
                    // on the cursor rectangle.
                    drawContent()
                    drawLine(
                        color = cursorColor,
                        start = cursorRect.topCenter,
                        end = cursorRect.bottomCenter,
                        alpha = alpha,
                        strokeWidth = 1.5.dp.toPx(),
                    )
                }
                .then(ComposeHighlighter),
            color = VkTvTheme
                .colors
                .text
                .primary,
            style = VkTvTheme
                .typography
                .title,
            maxLines = 1,
            minLines = 1,
            onTextLayout = { layoutResult = it },
        )
    }
}

/**
 * Fades alpha linearly from 1 to 0 over 500 ms, then back, giving a 1000 ms blink cycle.
 * LaunchedEffect(Unit) starts once per composition lifetime and stops when it leaves. The returned
 * State lets readers observe each frame's value.
 */
@Composable
private fun rememberAnimatedAlpha(): State<Float> {
    val alpha = remember { mutableStateOf(1f) }
    LaunchedEffect(Unit) {
        animate(
            initialValue = 1f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 500,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Reverse,
            ),
        ) { value, _ ->
            alpha.value = value
        }
    }
    return alpha
}

/**
 * Matches KeyDown only, so one press moves the cursor once instead of again on release.
 */
private val KeyEvent.isLeftKeyDownEvent: Boolean
    get() = type == KeyEventType.KeyDown &&
        key == Key.DirectionLeft

private val KeyEvent.isRightKeyDownEvent: Boolean
    get() = type == KeyEventType.KeyDown &&
        key == Key.DirectionRight
