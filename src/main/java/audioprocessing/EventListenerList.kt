/*
 * Lets outside code observe decoded audio as it is played, without changing it, and listeners may
 * be added or removed at any time.
 */
package audioprocessing

import audioevents.PlaybackEventListener
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The player's audio processor: audio passes through unchanged, and each buffer is shown to the
 * added listeners first.
 */
class EventListenerList : BaseAudioProcessor() {

    /**
     * Copy-on-write, so the loop in queueInput never sees a change made mid-iteration, and adding
     * a listener twice keeps only one entry.
     */
    private val listeners = CopyOnWriteArraySet<PlaybackEventListener>()

    fun addListener(listener: PlaybackEventListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlaybackEventListener) {
        listeners.remove(listener)
    }

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat = inputAudioFormat

    override fun queueInput(inputBuffer: ByteBuffer) {
        val remaining = inputBuffer.remaining()
        if (remaining == 0) return
        // Each listener gets its own read-only view with an independent position, so its reads
        // neither change the audio nor use up inputBuffer before the copy.
        listeners.forEach { it.onAudioData(inputBuffer.asReadOnlyBuffer()) }
        // put drains inputBuffer, which marks the input as consumed, and flip readies the output
        // for reading.
        replaceOutputBuffer(remaining).put(inputBuffer).flip()
    }
}
