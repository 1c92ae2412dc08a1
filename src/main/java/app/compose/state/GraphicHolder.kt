package app.compose.state

import androidx.compose.runtime.RememberObserver as b2_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope as k2_2

internal class GraphicHolder : b2_2 {

    /**
     * Backed by Compose state, so readers are notified on change.
     */
    private val graphicState = mutableStateOf<k2_2?>(null)
    var graphic: k2_2?
        get() = graphicState.value
        set(value) {
            graphicState.value = value
        }

    override fun onRemembered() = Unit

    override fun onForgotten() {
        onAbandoned()
    }

    override fun onAbandoned() {
        // Only drops the reference; nothing is closed or released here.
        graphic = null
    }
}
