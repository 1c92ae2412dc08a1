/*
 * Interface for a stage that reports whether it is ready and turns a PCM input buffer into an
 * output buffer.
 */
package audio.sink

import java.nio.ByteBuffer
import one.video.player.audio.PcmEncoding

interface AudioSink2 {
    fun isReady(): Boolean

    fun process(inBuf: ByteBuffer, outBuf: ByteBuffer, encoding: PcmEncoding)
}
