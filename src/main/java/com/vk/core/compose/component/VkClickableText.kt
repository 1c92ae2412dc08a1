/*
 * Renders annotated text through the material Text and turns taps on its string annotations into
 * onClickAnnotation calls. Text reports each layout through onTextLayout, which is stored so the
 * raw touch handler can map a touch point to a character offset. A press records the annotation
 * under the finger, and a release fires the callback only when it lands on that same annotation.
 * Style supplies the base text style, with shadow and lineHeightStyle layered on top, and its
 * isAllCaps flag uppercases the displayed text.
 */
package com.vk.core.compose.component

import android.view.MotionEvent
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.TextUnit
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.core.compose.theme.text.LocalVkTextStyle

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VkClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    shadow: Shadow? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    lineHeightStyle: LineHeightStyle? = LineHeightStyle.Default,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onClickAnnotation: (AnnotatedString.Range<String>) -> Unit = {},
    style: VkTextStyle = LocalVkTextStyle.current
) {

    // Latest layout from Text, null until the first layout pass, so touches before then match no
    // annotation.
    val textLayoutState = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Annotation found under the finger on ACTION_DOWN, compared against the one found on
    // ACTION_UP.
    val annotationClickState = remember { mutableStateOf<AnnotatedString.Range<String>?>(null) }

    // Keyed on text and onClickAnnotation so the handler never resolves offsets against stale text
    // or calls an old callback.
    val onTouch = remember(text, onClickAnnotation) {
        { event: MotionEvent ->
            val offset = Offset(event.x, event.y)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning true here claims the gesture so the matching ACTION_UP reaches
                    // this filter, while false lets touches outside annotations pass through.
                    annotationClickState.value = textLayoutState.value?.let { findClickedAnnotation(it, text, offset) }
                    annotationClickState.value != null
                }
                // Every other action, including move and cancel, falls to the else branch and
                // returns false.
                MotionEvent.ACTION_UP -> {
                    val annotation = textLayoutState.value?.let { findClickedAnnotation(it, text, offset) }
                    // Only fire when the release lands on the annotation that was pressed
                    if (annotation != null && annotation == annotationClickState.value) {
                        onClickAnnotation(annotation)
                        true
                    } else {
                        // Clearing on a mismatched release keeps the next press from matching an
                        // old annotation.
                        annotationClickState.value = null
                        false
                    }
                }
                else -> false
            }
        }
    }

    Text(
        text = if (style.isAllCaps) text.toUpperCase() else text,
        modifier = modifier.then(Modifier.pointerInteropFilter(onTouchEvent = onTouch)),
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = {
            textLayoutState.value = it
            onTextLayout(it)
        },
        style = style.textStyle.copy(
            shadow = shadow,
            lineHeightStyle = lineHeightStyle
        ),
        inlineContent = inlineContent
    )
}

/**
 * Maps a touch point to the annotation covering the nearest character. For example, a touch
 * resolving to offset 6 matches an annotation spanning 4 until 9, and overlapping annotations
 * yield the first one returned.
 */
private fun findClickedAnnotation(
    layout: TextLayoutResult,
    text: AnnotatedString,
    point: Offset
): AnnotatedString.Range<String>? {
    val position = layout.getOffsetForPosition(point)
    return text.getStringAnnotations(position, position).firstOrNull()
}
