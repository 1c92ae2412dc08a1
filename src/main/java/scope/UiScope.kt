package scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The UI scope a screen hands its content: the lifecycle of the screen's view, which the content
 * follows (resumed or paused).
 */
fun toUiScope(owner: LifecycleOwner): Lifecycle = owner.lifecycle
