/*
 * rememberProgressIndicator keeps one instance per call site and writes each new argument into its
 * state fields. A change then recomposes Content, which draws a Material circular spinner inside
 * the button's row.
 */
package com.vk.core.compose.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ButtonColors
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

/**
 * A button's progress spinner: [color] or else the button's content colour, [indicatorSize] or
 * else the icon size of the button's size.
 */
internal class ProgressIndicatorImpl(
    color: Color?,
    strokeWidth: Dp?,
    indicatorSize: Dp?,
    configuration: SemanticsConfiguration?,
) : Button2.ProgressIndicator() {

    /**
     * Each parameter is backed by mutableStateOf, so the writes in rememberProgressIndicator
     * redraw Content without building a new object.
     */
    var color by mutableStateOf(color)
    var strokeWidth by mutableStateOf(strokeWidth)
    var indicatorSize by mutableStateOf(indicatorSize)
    var configuration by mutableStateOf(configuration)

    @Composable
    override fun Content(scope: RowScope, colors: ButtonColors, modifier: Modifier) {
        // A null strokeWidth falls back to 2.dp, and the fallback colour is picked by the enabled
        // state from ButtonColors.
        CircularProgressIndicator(
            modifier = modifier
                .applyConfiguration(configuration)
                .size(indicatorSize ?: VkButtonDefaults.iconSize(size)),
            color = color ?: colors.contentColor(enabled).value,
            strokeWidth = strokeWidth ?: 2.dp,
        )
    }
}

@Composable
internal fun Button2.ProgressIndicator.Companion.rememberProgressIndicator(
    color: Color?,
    strokeWidth: Dp?,
    indicatorSize: Dp?,
    configuration: SemanticsConfiguration?,
): Button2.ProgressIndicator {
    // remember without keys builds the instance once, with the first call's arguments. The
    // assignments below overwrite its state on every recomposition, so later argument values are
    // not lost, and writing an unchanged value triggers no recomposition.
    val impl = remember { ProgressIndicatorImpl(color, strokeWidth, indicatorSize, configuration) }
    impl.color = color
    impl.strokeWidth = strokeWidth
    impl.indicatorSize = indicatorSize
    impl.configuration = configuration
    return impl
}
