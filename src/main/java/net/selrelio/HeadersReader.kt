/*
 * Reads header lines into an okhttp Headers object until the first empty line. Each line's length
 * is charged against one budget of 256 * 1024 = 262144, which readHeaders and direct readLine
 * calls share and which is never refilled.
 */
package net.selrelio

import app.encoding.LineSource
import okhttp3.Headers
import java.io.IOException

class HeadersReader(private val source: LineSource) {
    companion object {
        private const val MAX_HEADER_SIZE_KB = 256
    }

    private var bytesRemaining = (MAX_HEADER_SIZE_KB * 1024).toLong()

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        while (true) {
            val line = readLine()
            // An empty line ends the header block and is not added.
            if (line.isEmpty()) break
            headers.b(line)
        }
        return headers.build()
    }

    // Every line read is charged against the remaining header size budget.
    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readLimitedLine(bytesRemaining)
        bytesRemaining -= line.length.toLong()
        return line
    }
}
