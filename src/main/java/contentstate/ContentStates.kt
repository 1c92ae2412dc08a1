package contentstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.currentStateAsState

/**
 * The state a screen's content reads from its host: the host's lifecycle state, so the content
 * can tell its feature when the screen pauses and resumes.
 */
object ContentStates {
    @Composable
    fun of(owner: LifecycleOwner): State<Lifecycle.State> = owner.lifecycle.currentStateAsState()
}
