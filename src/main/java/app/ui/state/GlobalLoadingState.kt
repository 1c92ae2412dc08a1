/*
 * Holds one app-wide Compose loading flag. Writing loadingState recomposes every composable that
 * reads it.
 */
package app.ui.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object GlobalLoadingState {

    val loadingState: MutableState<Boolean> = mutableStateOf(false)

    var holder: Any? = null

    fun applyLoading(value: Boolean) {
        writeLoading(value)
    }

    val isLoading: Boolean
        get() = loadingState.value

    fun writeLoading(value: Boolean) {
        loadingState.value = value
    }
}
