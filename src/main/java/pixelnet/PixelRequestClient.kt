/*
 * Each pixel is an enqueued OkHttp call kept in a shared set until its callback fires, so
 * release() can cancel those still in flight; a response hands its body text, empty when there is
 * none, to onSuccess, and an IOException goes to onError.
 */
package pixelnet

import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import senders.PixelSender

/**
 * Calls pixel URLs with a GET through the app's default HTTP client, adding the given headers to
 * every request. release() cancels the calls still running.
 */
class PixelRequestClient(private val headers: Map<String, String>) : PixelSender {

    private val calls: MutableSet<Call> = Collections.synchronizedSet(HashSet())

    override fun send(
        url: String,
        onSuccess: PixelSender.Callback<String>,
        onError: PixelSender.Callback<Throwable>,
    ) {
        val request = Request.Builder().url(url).apply {
            // header replaces any earlier value of the same name instead of adding a second one.
            headers.forEach { (name, value) -> header(name, value) }
        }.build()
        val call = NetworkManager.getClient().getOkHttpClient(NetworkClient.ClientType.CLIENT_DEFAULT).newCall(request)
        calls.add(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                calls.remove(call)
                onError.invoke(e)
            }

            override fun onResponse(call: Call, response: Response) {
                calls.remove(call)
                // use closes the response once the body is read.
                response.use { onSuccess.invoke(it.body?.string().orEmpty()) }
            }
        })
    }

    fun release() {
        // Iterating a synchronized set needs its lock, or a callback's remove could run mid-loop.
        synchronized(calls) {
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }
}
