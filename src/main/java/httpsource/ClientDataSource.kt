/*
 * Streams media bytes over HTTP for media3. open turns a DataSpec into one call and works out how
 * many bytes to expect. read drains the response body while counting that number down, and close
 * frees the body and the response. All three share this object's fields, so read works only after
 * a successful open.
 */
package httpsource

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import one.video.exo.speedtest.BandwidthEstimator
import one.video.exo.speedtest.SpeedTestBandwidthMeter
import java.io.IOException
import java.io.InputStream

/**
 * An http data source that sends each request through [callFactory] (the app's network client),
 * with a Range header for the part asked for.
 */
class ClientDataSource(
    private val callFactory: (Request) -> Call,
    private val userAgent: String?
) : BaseDataSource(true) {

    private var dataSpec: DataSpec? = null
    /**
     * Set as soon as the call returns, before its status is checked; close reads a non-null value
     * as a sign that transferEnded is owed.
     */
    private var response: Response? = null
    private var stream: InputStream? = null
    /**
     * Bytes still to deliver, or LENGTH_UNSET when no length is known.
     */
    private var bytesLeft: Long = C.LENGTH_UNSET.toLong()

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)
        val builder = Request.Builder().url(dataSpec.uri.toString())
        userAgent?.let { builder.header("User-Agent", it) }
        dataSpec.httpRequestHeaders.forEach { (name, value) -> builder.header(name, value) }
        // A whole-file request gets no Range header; otherwise position 1000 with length 500 sends
        // bytes=1000-1499, and position 1000 with an unset length sends bytes=1000-.
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
            builder.header("Range", "bytes=${dataSpec.position}-$end")
        }
        val response = try {
            callFactory(builder.build()).execute()
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        val body = response.body
        // A non-2xx status or a missing body closes the response and fails with its code, message
        // and headers.
        if (!response.isSuccessful || body == null) {
            val code = response.code
            response.close()
            throw HttpDataSource.InvalidResponseCodeException(code, response.message, null, response.headers.toMultimap(), dataSpec, ByteArray(0))
        }
        val input = body.byteStream()
        // A server that ignored the range sends the whole file: skip up to the position.
        if (response.code == 200 && dataSpec.position > 0) {
            input.skip(dataSpec.position)
        }
        stream = input
        val contentLength = body.contentLength()
        // A set spec length wins. Otherwise a 200 body starts at byte 0, so a content length of
        // 5000 at position 1000 leaves 4000, while a partial reply's length is used as is.
        bytesLeft = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength >= 0 -> if (response.code == 200) contentLength - dataSpec.position else contentLength
            else -> C.LENGTH_UNSET.toLong()
        }
        transferStarted(dataSpec)
        return bytesLeft
    }

    /**
     * Caps each read at bytesLeft: with 300 left and 1024 asked, it asks the stream for 300, and
     * the next call returns end of input.
     */
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (bytesLeft == 0L) return C.RESULT_END_OF_INPUT
        val toRead = if (bytesLeft == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesLeft).toInt()
        val read = try {
            stream!!.read(buffer, offset, toRead)
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec!!, HttpDataSource.HttpDataSourceException.TYPE_READ)
        }
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesLeft != C.LENGTH_UNSET.toLong()) bytesLeft -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse) ?: dataSpec?.uri

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

    /**
     * wasOpen is taken before the fields are cleared, so transferEnded fires once per open and a
     * second close finds nothing to do.
     */
    override fun close() {
        val wasOpen = response != null
        stream?.close()
        response?.close()
        stream = null
        response = null
        if (wasOpen) transferEnded()
    }

    /** Makes the sources; [setBandwidthMeter] lets the app's speed test watch their transfers. */
    class Factory(private val callFactory: (Request) -> Call) : DataSource.Factory {

        private var userAgent: String? = null
        private var transferListener: TransferListener? = null

        fun setUserAgent(userAgent: String?): Factory = apply { this.userAgent = userAgent }

        /**
         * Only a SpeedTestBandwidthMeter yields a listener; any other estimator, or null, clears
         * it.
         */
        fun setBandwidthMeter(estimator: BandwidthEstimator?): Factory = apply {
            transferListener = (estimator as? SpeedTestBandwidthMeter)?.getTransferListener()
        }

        override fun createDataSource(): DataSource =
            ClientDataSource(callFactory, userAgent).apply { transferListener?.let(::addTransferListener) }
    }
}
