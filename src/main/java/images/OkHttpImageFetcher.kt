/*
 * Feeds the image pipeline's network step through OkHttp. The pipeline makes one ImageFetchState
 * per request with createFetchState, then calls fetch. fetch stamps the start time, builds a plain
 * GET for the state's URI, hooks pipeline cancellation to the call and enqueues it. OkHttp's
 * callback then hands the pipeline the body stream with its length, a failure or a cancellation.
 * When the pipeline reports the fetch complete, onFetchCompletion tells loadListener the URI was
 * loaded for the images source.
 */
package images

import android.os.SystemClock
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import com.vk.metrics.performance.images.ImageCacheSource
import com.vk.metrics.performance.images.ImageLoadListener
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Loads the images of the image pipeline with the app's HTTP client for images. The client is
 * asked for on every fetch, so a client replaced in NetworkManager is used from then on.
 */
internal class OkHttpImageFetcher(
    private val clientProvider: () -> OkHttpClient,
    private val loadListener: ImageLoadListener,
) : BaseNetworkFetcher<OkHttpImageFetcher.ImageFetchState>() {

    class ImageFetchState(
        consumer: Consumer<EncodedImage>,
        producerContext: ProducerContext,
    ) : FetchState(consumer, producerContext) {
        /**
         * Holds SystemClock.elapsedRealtime milliseconds taken at the start of fetch; it is 0
         * until then.
         */
        var submitTime = 0L
    }

    override fun createFetchState(
        consumer: Consumer<EncodedImage>,
        producerContext: ProducerContext,
    ): ImageFetchState = ImageFetchState(consumer, producerContext)

    override fun fetch(fetchState: ImageFetchState, callback: NetworkFetcher.Callback) {
        fetchState.submitTime = SystemClock.elapsedRealtime()
        val request = Request.Builder().url(fetchState.uri.toString()).get().build()
        val call = clientProvider().newCall(request)
        // A request the pipeline no longer needs is cancelled.
        fetchState.context.addCallbacks(object : BaseProducerContextCallbacks() {
            override fun onCancellationRequested() {
                call.cancel()
            }
        })
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body when this block ends, on every path,
                // including the early return.
                response.use {
                    try {
                        val body = it.body
                        if (!it.isSuccessful || body == null) {
                            callback.onFailure(IOException("Unexpected HTTP code ${it.code}"))
                            return
                        }
                        // contentLength is -1 when unknown, and any negative becomes -1 for the
                        // pipeline. A known length is cast to Int, so 2048 stays 2048.
                        val length = body.contentLength().let { l -> if (l < 0) -1 else l.toInt() }
                        callback.onResponse(body.byteStream(), length)
                    } catch (e: Exception) {
                        callback.onFailure(e)
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                // A call cancelled by the hook above also ends here with an IOException.
                // isCanceled tells the two cases apart, so the pipeline sees a cancellation, not
                // an error.
                if (call.isCanceled()) callback.onCancellation() else callback.onFailure(e)
            }
        })
    }

    override fun onFetchCompletion(fetchState: ImageFetchState, byteSize: Int) {
        loadListener.onImageLoaded(fetchState.uri.toString(), ImageCacheSource.IMAGES)
    }
}
