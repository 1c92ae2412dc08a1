package app.compose.state

import androidx.compose.runtime.b2_2
import androidx.compose.runtime.mutableStateOf
import refs.CloseableRef

internal class CloseableHolder<T> : b2_2 {

    /**
     * Backed by Compose state, so readers are notified when the reference changes.
     */
    private val closeableState = mutableStateOf<CloseableRef<T>?>(null)
    var closeable: CloseableRef<T>?
        get() = closeableState.value
        set(value) {
            closeableState.value = value
        }

    override fun d() = Unit

    override fun e() {
        f()
    }

    override fun f() {
        // The reference is closed before being cleared, so a second f or e finds null and does
        // nothing.
        closeable?.close()
        closeable = null
    }
}
