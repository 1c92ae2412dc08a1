package videoactions

/** An action that a click on the video asks for. */
interface VideoClickAction

/** Told of each click action on the video. */
fun interface VideoClickActionCallback {
    fun onAction(action: VideoClickAction)
}
