/*
 * Keeps one closeable reference in Compose snapshot state, so reading it subscribes composition to
 * changes. When the holder leaves composition, whether forgotten or abandoned, the same path
 * closes the reference and clears it.
 */
package app.compose.state

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import com.facebook.common.references.CloseableReference

internal class CloseableHolder<T> : RememberObserver {

    private val closeableState = mutableStateOf<CloseableReference<T>?>(null)
    var closeable: CloseableReference<T>?
        get() = closeableState.value
        set(value) {
            closeableState.value = value
        }

    override fun onRemembered() = Unit

    override fun onForgotten() {
        onAbandoned()
    }

    override fun onAbandoned() {
        // Closing before clearing means a second forget or abandon finds null and closes nothing
        // again.
        closeable?.close()
        closeable = null
    }
}
