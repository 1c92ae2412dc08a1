package recorder

import app.events.AppEvents
import release.Releasable

/**
 * Records how a chat's loading goes: it is completed once every step has reported, and sends the
 * events it is given to [sink] from then on.
 */
class AttachmentRecorder(private val steps: Int = 1, private val sink: (AppEvents) -> Unit = {}) : Releasable {
    private var done = 0

    fun isCompleted(): Boolean = done >= steps

    fun send(event: AppEvents) = sink(event)

    override fun release() {
        done = 0
    }
}
