/*
 * Wraps a source for MessagePack decoding. Fixed-width and UTF-8 reads first make sure the
 * buffered copy holds enough bytes, and more bytes are pulled from the wrapped source only while
 * the budget set by setLimit lasts. bytesRead counts every byte pulled so far.
 */
package msgpack

import com.vk.network.msgpack.internal.LimitException
import java.io.EOFException
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.Timeout
import okio.buffer

internal class MsgPackSource(private val source: Source) : Source {

    private val buffer: BufferedSource = source.buffer()
    private var bytesRead = 0L
    /**
     * Budget of bytes that may still be pulled; request throws LimitException once it is zero and
     * more bytes are needed.
     */
    private var limit = 1L

    @Throws(IOException::class)
    private fun request(byteCount: Long): Boolean {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(buffer.isOpen) { "closed" }
        // Reads go straight from the wrapped source into the buffered source's own buffer, capped
        // at the remaining limit, so each pass lowers limit by the bytes read.
        while (buffer.buffer.size < byteCount) {
            if (limit == 0L) {
                throw LimitException()
            }
            val read = read(buffer.buffer, limit)
            // End of input before byteCount bytes are buffered returns false, and require turns
            // that into EOFException.
            if (read == -1L) {
                return false
            }
            bytesRead += read
            limit -= read
        }
        return true
    }

    @Throws(IOException::class)
    private fun require(byteCount: Long) {
        if (!request(byteCount)) {
            throw EOFException()
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        return source.read(sink, byteCount)
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }

    override fun close() {
        source.close()
        buffer.close()
    }

    fun readUtf8(byteCount: Long): String {
        require(byteCount)
        return buffer.readUtf8(byteCount)
    }

    fun getBytesRead(): Long {
        return bytesRead
    }

    fun setLimit(newLimit: Long) {
        limit = newLimit
    }

    fun readByte(): Byte {
        require(1L)
        return buffer.readByte()
    }

    fun readInt(): Int {
        require(4L)
        return buffer.readInt()
    }

    fun readLong(): Long {
        require(8L)
        return buffer.readLong()
    }

    fun readShort(): Short {
        require(2L)
        return buffer.readShort()
    }
}
