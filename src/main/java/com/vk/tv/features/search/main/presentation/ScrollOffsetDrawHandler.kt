/*
 * Graphics-layer callback: on each invocation it reads scrollOffset.value.q(), converts it through
 * the layer's J0 and passes the result to the layer's c().
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.c2_2
import androidx.compose.ui.graphics.k2_2
import i1.g_2

internal class ScrollOffsetDrawHandler(
    private val scrollOffset: c2_2<g_2>,
) : (k2_2) -> Unit {

    override fun invoke(graphicsLayer: k2_2) = applyGraphicsLayer(graphicsLayer)

    fun applyGraphicsLayer(graphicsLayer: k2_2) {
        graphicsLayer.c(graphicsLayer.J0(scrollOffset.value.q()))
    }
}
