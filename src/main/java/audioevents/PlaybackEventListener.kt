package audioevents

import java.nio.ByteBuffer

/**
 * Receives the audio the player plays, buffer by buffer, as read-only views.
 */
fun interface PlaybackEventListener {
    fun onAudioData(data: ByteBuffer)
}
