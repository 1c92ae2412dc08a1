/*
 * Frame subclass that pairs an optional ByteBuffer with released and ready flags. reset clears the
 * buffer, the flags and the size so the object can be reused.
 */
package render

import frame.Frame
import java.nio.ByteBuffer

class FrameBuffer : Frame() {
    @Volatile
    var released = false
    @JvmField
    var buffer: ByteBuffer? = null
    var ready = false

    fun reset() {
        buffer = null
        released = false
        ready = false
        width = 0
        height = 0
    }

    fun release() {}
}
