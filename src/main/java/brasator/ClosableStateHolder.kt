/*
 * Keeps a Fresco CloseableReference in Compose state, so readers of resource recompose when it
 * changes. The reference is closed when the holder is forgotten by or abandoned from composition.
 * Callers set resource, and the holder releases whatever value is current at that point.
 */
package brasator

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import com.facebook.common.references.CloseableReference

internal class ClosableStateHolder<T> : RememberObserver {

    private val state: MutableState<CloseableReference<T>?> = mutableStateOf(null)

    /**
     * Assigning replaces the stored reference without closing the old one, so only the value held
     * at forget or abandon time is closed here.
     */
    var resource: CloseableReference<T>?
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun onRemembered() {
        // nothing
    }

    /**
     * Forgetting and abandoning release the resource the same way.
     */
    override fun onForgotten() {
        onAbandoned()
    }

    override fun onAbandoned() {
        resource?.close()
        // Cleared after closing, so readers of the state do not go on seeing a closed reference.
        resource = null
    }
}
