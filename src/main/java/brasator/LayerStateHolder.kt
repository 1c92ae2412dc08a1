package brasator

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap as l2_2

internal class LayerStateHolder : RememberObserver {

    private val state: MutableState<l2_2?> = mutableStateOf(null)

    var layer: l2_2?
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
        layer = null
    }
}
