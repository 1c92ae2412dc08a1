/*
 * Holds an ImageBitmap in Compose state and drops it when the holder is forgotten or abandoned, so
 * the composition stops referencing the layer.
 */
package brasator

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap

internal class LayerStateHolder : RememberObserver {

    private val state: MutableState<ImageBitmap?> = mutableStateOf(null)

    var layer: ImageBitmap?
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun onRemembered() {
        // nothing
    }

    override fun onForgotten() {
        onAbandoned()
    }

    override fun onAbandoned() {
        // Only clears the reference; the bitmap itself is not recycled here.
        layer = null
    }
}
