package images

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.image.DataSourceProvider
import com.facebook.cache.common.CacheKey
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.vk.metrics.performance.images.ImageCacheSource
import com.vk.metrics.performance.images.ImageLoadListener
import com.vk.metrics.performance.images.ImageStatsSink
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicLong
import okhttp3.OkHttpClient

/**
 * The app's image loading: the image pipeline set up once with the app's HTTP client for images,
 * the cache statistics sink and the load listener.
 */
object ImageLoader {

    @Volatile
    private var initialized = false

    /**
     * Later calls change nothing. requestListener, when given, sees every image request.
     */
    @JvmStatic
    @Synchronized
    fun init(
        context: Context?,
        clientProvider: () -> OkHttpClient,
        statsSink: ImageStatsSink,
        loadListener: ImageLoadListener,
        requestListener: RequestListener?,
    ) {
        if (initialized) return
        val config = ImagePipelineConfig.Builder(context!!)
            .setNetworkFetcher(OkHttpImageFetcher(clientProvider, loadListener))
            .setImageCacheStatsTracker(CacheStats(statsSink))
            .apply { if (requestListener != null) setRequestListeners(setOf(requestListener)) }
            .build()
        Fresco.initialize(context, config)
        initialized = true
    }

    /** Frees the decoded images held in memory. */
    @JvmStatic
    fun onLowMemory() {
        if (!initialized) return
        Fresco.getImagePipeline().clearMemoryCaches()
    }

    /**
     * Frees the images held in memory once the system is running low on memory or the app has
     * gone to the background.
     */
    @JvmStatic
    fun onTrimMemory(level: Int) {
        if (!initialized) return
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
    }

    /**
     * Decodes the image at uri, resized to width x height when both are given and turned by
     * rotation degrees, and hands on each decoded bitmap as a reference that the receiver closes.
     * dataSourceHolder, when given, gets the request, so that cancelling the holder closes it.
     * usePersistentCache keeps the image in the main disk cache instead of the small one.
     */
    @JvmStatic
    fun loadBitmap(
        uri: Uri,
        width: Int,
        height: Int,
        rotation: Int,
        dataSourceHolder: DataSourceProvider?,
        requestListener: RequestListener?,
        postprocessor: Postprocessor?,
        usePersistentCache: Boolean,
    ): Observable<CloseableReference<Bitmap>> = Observable.create { emitter ->
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
            .setPostprocessor(postprocessor)
            .setCacheChoice(
                if (usePersistentCache) ImageRequest.CacheChoice.DEFAULT else ImageRequest.CacheChoice.SMALL
            )
        if (width > 0 && height > 0) builder.setResizeOptions(ResizeOptions(width, height))
        if (rotation != 0) builder.setRotationOptions(RotationOptions.forceRotation(rotation))
        val pipeline = Fresco.getImagePipeline()
        val dataSource = if (requestListener != null) {
            pipeline.fetchDecodedImage(builder.build(), null, requestListener)
        } else {
            pipeline.fetchDecodedImage(builder.build(), null)
        }
        dataSourceHolder?.subscribe(dataSource)
        emitter.setCancellable { dataSource.close() }
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onNewResultImpl(source: DataSource<CloseableReference<CloseableImage>>) {
                val result = source.result ?: return
                val image = result.get()
                if (image is CloseableBitmap) {
                    // The bitmap lives as long as the decoded image: closing the handed reference
                    // closes the image's.
                    emitter.onNext(CloseableReference.of(image.underlyingBitmap) { result.close() })
                } else {
                    result.close()
                }
                if (source.isFinished) emitter.onComplete()
            }

            override fun onFailureImpl(source: DataSource<CloseableReference<CloseableImage>>) {
                emitter.tryOnError(source.failureCause ?: IllegalStateException("No image: $uri"))
            }
        }, CallerThreadExecutor.getInstance())
    }

    /**
     * The whole image at uri as a bitmap of its own: the decoded image is copied and let go at
     * once.
     */
    @JvmStatic
    fun load(uri: Uri): Observable<Bitmap> =
        loadBitmap(uri, 0, 0, 0, null, null, null, false).map { reference ->
            try {
                val bitmap = reference.get()
                bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            } finally {
                reference.close()
            }
        }

    /**
     * Counts the lookups of the decoded-image cache and its hits, and hands the running totals to
     * the sink.
     */
    private class CacheStats(private val sink: ImageStatsSink) : ImageCacheStatsTracker {
        private val requests = AtomicLong()
        private val hits = AtomicLong()

        override fun onBitmapCacheHit(cacheKey: CacheKey) {
            val total = requests.incrementAndGet()
            sink.recordHits(ImageCacheSource.IMAGES, total, hits.incrementAndGet())
        }

        override fun onBitmapCacheMiss(cacheKey: CacheKey) {
            sink.recordHits(ImageCacheSource.IMAGES, requests.incrementAndGet(), hits.get())
        }

        override fun onBitmapCachePut(cacheKey: CacheKey) = Unit
        override fun onMemoryCachePut(cacheKey: CacheKey) = Unit
        override fun onMemoryCacheHit(cacheKey: CacheKey) = Unit
        override fun onMemoryCacheMiss(cacheKey: CacheKey) = Unit
        override fun onStagingAreaHit(cacheKey: CacheKey) = Unit
        override fun onStagingAreaMiss(cacheKey: CacheKey) = Unit
        override fun onDiskCacheHit(cacheKey: CacheKey) = Unit
        override fun onDiskCacheMiss(cacheKey: CacheKey) = Unit
        override fun onDiskCacheGetFail(cacheKey: CacheKey) = Unit
        override fun onDiskCachePut(cacheKey: CacheKey) = Unit
        override fun registerBitmapMemoryCache(bitmapMemoryCache: MemoryCache<*, *>) = Unit
        override fun registerEncodedMemoryCache(encodedMemoryCache: MemoryCache<*, *>) = Unit
    }
}
