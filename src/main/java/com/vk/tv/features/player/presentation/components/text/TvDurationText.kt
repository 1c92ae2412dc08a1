/*
 * Renders a duration as text through an Android CharacterTextView hosted in a centered Compose
 * Box. The Duration overload wraps its value in remembered state and delegates to the State
 * overload. The State overload turns the VkTextStyle into a resolved typeface and a pixel size,
 * and applies them with the color when the view is created. It applies them again on every update,
 * together with the text from formatDuration in Simple format. Because update reads duration.value
 * and typefaceState.value, changes to either state run update again without recomposing the
 * caller.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.resolveAsTypeface
import androidx.compose.ui.viewinterop.AndroidView
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.tv.presentation.util.TvDurationDisplayFormat
import com.vk.tv.presentation.util.formatDuration
import kotlin.time.Duration

/**
 * This is the convenience overload for callers that hold a plain Duration rather than observable
 * state.
 */
@Composable
internal fun TvDurationText(
    duration: Duration,
    color: Color,
    style: VkTextStyle,
    modifier: Modifier = Modifier,
) {
    // Remembered with the duration as key, so later calls with a different duration show the new
    // value.
    val durationState = remember(duration) { mutableStateOf(duration) }
    TvDurationText(
        duration = durationState,
        color = color,
        style = style,
        modifier = modifier,
    )
}

/**
 * This overload reads the state inside the view's update block, so a frequently changing duration
 * only updates the hosted view.
 */
@Suppress("LongMethod")
@Composable
internal fun TvDurationText(
    duration: State<Duration>,
    color: Color,
    style: VkTextStyle,
    modifier: Modifier = Modifier,
) {
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val textStyle = style.textStyle
    val density = LocalDensity.current
    // This converts the font size to pixels with the current density, so the font size must be in
    // sp units.
    val textSize = density.run {
        textStyle.fontSize.toPx()
    }
    // Resolution is redone only when the resolver or the style changes. A missing weight or style
    // falls back to Normal, and a missing synthesis falls back to All. The result is state because
    // the typeface it holds can change after creation.
    val typefaceState = remember(fontFamilyResolver, style) {
        fontFamilyResolver.resolveAsTypeface(
            textStyle.fontFamily,
            textStyle.fontWeight ?: FontWeight.Normal,
            textStyle.fontStyle ?: FontStyle.Normal,
            textStyle.fontSynthesis ?: FontSynthesis.All,
        )
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Typeface, size and color are applied in factory and again in update, so later changes to
        // color or style reach an existing view.
        AndroidView(
            factory = { ctx ->
                CharacterTextView(ctx).apply {
                    setTextStyle(
                        typeface = typefaceState.value,
                        size = textSize,
                        color = color.toArgb(),
                    )
                }
            },
            update = {
                it.setTextStyle(
                    typeface = typefaceState.value,
                    size = textSize,
                    color = color.toArgb(),
                )
                it.text =
                    formatDuration(
                        duration.value,
                        TvDurationDisplayFormat.Simple,
                    )
                it.invalidate()
            },
        )
    }
}
