/*
 * Holds a graphics layer scope in Compose snapshot state, so composables that read it recompose
 * when it changes. Leaving composition, whether forgotten or abandoned, only clears the value.
 */
package app.compose.state

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicHolder : RememberObserver {

    private val graphicState = mutableStateOf<GraphicsLayerScope?>(null)
    var graphic: GraphicsLayerScope?
        get() = graphicState.value
        set(value) {
            graphicState.value = value
        }

    override fun onRemembered() = Unit

    override fun onForgotten() {
        onAbandoned()
    }

    override fun onAbandoned() {
        graphic = null
    }
}
