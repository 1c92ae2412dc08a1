/*
 * Gives a counter's two colours through AvatarBrushes, each wrapped in rememberUpdatedState so the
 * State keeps its identity across recompositions. rememberBrush answers with contentColor, and
 * rememberBorderBrush with containerColor.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * A counter's colours: [containerColor] fills its background, [contentColor] draws its digits.
 */
class CounterColorsImpl(
    private val containerColor: Color,
    private val contentColor: Color,
) : AvatarBrushes {

    @Composable
    override fun rememberBrush(): State<Color> = rememberUpdatedState(contentColor)

    @Composable
    override fun rememberBorderBrush(): State<Color> = rememberUpdatedState(containerColor)
}
