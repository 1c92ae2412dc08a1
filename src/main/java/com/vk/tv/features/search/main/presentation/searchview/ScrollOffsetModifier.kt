/*
 * A graphics layer block that converts the current scroll offset from Dp to pixels using the
 * density that GraphicsLayerScope provides, then passes the pixel value to layerScope.g.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

class ScrollOffsetModifier(
    private val scrollOffset: State<Dp>
) : (GraphicsLayerScope) -> Unit {
    
    override fun invoke(layerScope: GraphicsLayerScope) {
        applyScrollOffset(layerScope)
    }
    
    fun applyScrollOffset(layerScope: GraphicsLayerScope) {
        // toPx needs a Density, which is why it runs inside with(layerScope). For example, 10.dp
        // at density 2.0 becomes 20f.
        layerScope.g(with(layerScope) { scrollOffset.value.toPx() })
    }
}
