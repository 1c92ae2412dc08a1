package one.video.controls.components.tv.view.state

/**
 * What the TV controls bind to their loading spinner and gradient: whether they show.
 */
data class ProgressViewState(
    val isVisible: Boolean,
)
