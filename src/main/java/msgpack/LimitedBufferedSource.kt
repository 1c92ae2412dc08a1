/*
 * Decodes big-endian primitives and UTF-8 strings from a source through a buffer, pulling new
 * bytes only within a caller-set budget and counting every byte pulled. Each read method first
 * makes sure enough bytes are buffered, then consumes them, so setLimit must top up the budget
 * before reads that need fresh data.
 */
package msgpack

import com.vk.network.msgpack.internal.LimitException
import java.io.EOFException
import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.buffer

/**
 * Used to operate greedily with limit on input packet size
 */
internal class LimitedBufferedSource(
    private val source: Source
) : Source by source {
    private var bytesRead = 0L
    private val buffer: BufferedSource = source.buffer()

    private var limit = 1L

    fun getBytesRead(): Long {
        return bytesRead
    }

    fun setLimit(limit: Long) {
        this.limit = limit
    }


    override fun close() {
        source.close()
        buffer.close()
    }

    /**
     * Reads straight from the source, bypassing the buffer, the byte count and the limit.
     */
    override fun read(sink: Buffer, byteCount: Long): Long {
        return source.read(sink, byteCount)
    }

    private fun request(byteCount: Long): Boolean {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(buffer.isOpen) { "closed" }
        // Example: with limit 10 and an empty buffer, readInt asks for up to 10 bytes; if 10
        // arrive, limit drops to 0, and a later readLong with only 6 bytes left throws
        // LimitException.
        while (buffer.buffer.size < byteCount) {
            if (limit == 0L) {
                throw LimitException()
            }
            val read = source.read(buffer.buffer, limit)
            if (read == -1L) return false
            bytesRead += read
            limit -= read
        }
        return true
    }

    private fun require(byteCount: Long) {
        if (!request(byteCount)) throw EOFException()
    }

    fun readString(byteCount: Long): String {
        require(byteCount)
        return buffer.readUtf8(byteCount)
    }

    fun readByte(): Byte {
        require(1)
        return buffer.readByte()
    }

    fun readInt(): Int {
        require(4)
        return buffer.readInt()
    }

    fun readLong(): Long {
        require(8)
        return buffer.readLong()
    }

    fun readShort(): Short {
        require(2)
        return buffer.readShort()
    }
}
