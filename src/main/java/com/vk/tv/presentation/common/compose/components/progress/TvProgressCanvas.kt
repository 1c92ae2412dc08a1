/*
 * Wraps a Compose Canvas so that the drawing code receives a TvProgressDrawScope.
 */
package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Canvas wrapper for drawing progress components through [TvProgressDrawScope].
 */
@Composable
fun TvProgressCanvas(
    modifier: Modifier = Modifier,
    onDraw: TvProgressDrawScope.() -> Unit,
) {
    Canvas(modifier = modifier) {
        // On each draw pass the Canvas scope is wrapped, so onDraw can use the progress shapes and
        // every standard DrawScope call.
        TvProgressDrawScopeImpl(this).onDraw()
    }
}
