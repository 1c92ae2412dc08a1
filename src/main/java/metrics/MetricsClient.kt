/*
 * Sends stored metrics events over HTTP. send joins the events' text into a JSON array and posts
 * it to the URL the provider gives at call time. It deletes the events from storage only after a
 * 2xx reply. Any I/O failure or other code throws MetricsException.NetworkError and leaves the
 * events stored.
 */
package metrics

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import ru.rustore.sdk.metrics.MetricsException
import ru.rustore.sdk.metrics.internal.HttpRequestLogMessage

/**
 * Posts a batch of events as a JSON array to the batch URL; the sent events leave the storage.
 */
class MetricsClient(private val batchUrl: () -> URL, private val storage: MetricsStorage) {

    fun send(events: List<StrokeColor>) {
        val url = batchUrl()
        // Each event is already JSON text, so two events give "[e1,e2]" with no further encoding.
        val body = events.joinToString(",", "[", "]") { it.event }
        val code = try {
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            throw MetricsException.NetworkError(e.message ?: url.toString(), e)
        }
        if (code !in 200..299) {
            val message = HttpRequestLogMessage(url, code, body)()
            throw MetricsException.NetworkError(message, IOException("HTTP $code"))
        }
        storage.delete(events)
    }
}
