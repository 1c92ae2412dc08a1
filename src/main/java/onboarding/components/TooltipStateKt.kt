/*
 * Creates a remembered TooltipState whose visibility is Compose state and whose callback fires
 * only when notified.
 */
package onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun rememberTooltipState(
    initiallyVisible: Boolean = false,
    onVisibilityChanged: ((Boolean) -> Unit)? = null
): TooltipState {
    // remember has no keys, so initiallyVisible and onVisibilityChanged are captured on first
    // composition; later arguments are ignored.
    return remember {
        object : TooltipState {

            /**
             * Starts false regardless of initiallyVisible, so notifying before any setVisible
             * reports false.
             */
            private var requestedVisible = false
            private val visibleState = mutableStateOf(initiallyVisible)
            override val isVisible: Boolean
                get() = visibleState.value

            override fun notifyVisibilityChanged() {
                onVisibilityChanged?.invoke(requestedVisible)
            }

            override fun setVisible(visible: Boolean) {
                requestedVisible = visible
                // Always writes false, whatever visible is; the stored request is only reported
                // later through notifyVisibilityChanged.
                visibleState.value = false
            }
        }
    }
}
