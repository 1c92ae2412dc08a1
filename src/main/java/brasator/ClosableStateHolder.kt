package brasator

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import com.facebook.common.references.CloseableReference as ClosableResource

internal class ClosableStateHolder<T> : RememberObserver {

    private val state: MutableState<ClosableResource<T>?> = mutableStateOf(null)

    var resource: ClosableResource<T>?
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
        resource?.close()
        resource = null
    }
}
