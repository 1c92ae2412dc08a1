package sheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Hides the screen's side sheet while the screen is paused (another screen covers it) and shows
 * it again when the screen resumes.
 */
@Composable
fun SheetVisibilityEffect(scope: Lifecycle, onHide: () -> Unit, onShow: () -> Unit) {
    val hide by rememberUpdatedState(onHide)
    val show by rememberUpdatedState(onShow)
    DisposableEffect(scope) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> hide()
                Lifecycle.Event.ON_RESUME -> show()
                else -> Unit
            }
        }
        scope.addObserver(observer)
        onDispose { scope.removeObserver(observer) }
    }
}
