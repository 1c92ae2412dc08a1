/*
 * Builds and registers one VideoPreloader for videos, then completes initSubject so anything
 * subscribed to initCompletable, which getObservable also returns, is notified. Subscribing
 * triggers requestInit, which queues initCache on the io executor while initStarted reads false;
 * initCache then claims initStarted with getAndSet, so duplicate queued tasks return at once.
 * Limits, preload length and the cache directory all come from CacheConfig. No finished flag is
 * kept; completion is signalled only through the subject, and a PublishSubject passes its
 * completion to subscribers that arrive later.
 */
package videocache

import com.vk.core.concurrent.VkExecutors
import com.vk.core.network.NetworkManager
import com.vk.core.util.AppContextHolder
import com.vk.httpexecutor.api.NetworkClient
import com.vk.mediastore.media.VideoCacheIdImpl
import httpsource.ClientDataSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Request
import one.video.exo.speedtest.SpeedTestHolder
import preload.PreloadPolicy
import preload.PreloaderRegistry
import preload.VideoPreloader
import resolving.RequestResolver
import video.cache.CacheConfig

object VideoCacheInitializer {
    val initSubject: PublishSubject<Any> = PublishSubject.create()
    val initStarted = AtomicBoolean(false)
    val initCompletable = initSubject.doOnSubscribe(VideoCacheInitObserver)

    private object VideoCacheInitObserver : (Disposable) -> Unit {
        override fun invoke(event: Disposable) {
            VideoCacheInitializer.requestInit()
        }
    }

    fun requestInit(): Disposable {
        // A plain read, so calls made before the first task runs can each queue initCache; the
        // getAndSet there stops all but one.
        if (!initStarted.get()) {
            VkExecutors.ioExecutor().submit {
                initCache()
            }
        }
        return Disposable.empty()
    }

    /**
     * Requests use the player-downloader client through createRequest, carry the client's user
     * agent and feed the shared bandwidth estimator, with RequestResolver adjusting each DataSpec
     * before it is opened.
     */
    fun createDataSourceFactory(): androidx.media3.datasource.DataSource.Factory {
        val networkClient = NetworkManager.getClient()
        val httpFactory = ClientDataSource.Factory({
            createRequest(networkClient, it)
        }).setUserAgent(networkClient.getUserAgentProvider().getUserAgent()).setBandwidthMeter(SpeedTestHolder.getBandwidthEstimator(AppContextHolder.context))
        return androidx.media3.datasource.ResolvingDataSource.Factory(httpFactory, RequestResolver())
    }

    fun initCache() {
        // With v2 off, this marks init as started and completes initSubject without a preloader.
        if (initStarted.getAndSet(true)) return
        if (!CacheConfig.isVersion2) {
            initSubject.onComplete()
            return
        }
        // Preload length is CacheConfig.preloadLengthMs converted to microseconds, so 3000 ms
        // becomes 3,000,000; cacheLimit becomes the disk cache limit.
        val cacheConfig = PreloadPolicy.Config(true, false, CacheConfig.prioritizeCacheOverBandwidth, TimeUnit.MILLISECONDS.toMicros(CacheConfig.preloadLengthMs), CacheConfig.cacheLimit)
        val dataSourceFactory = createDataSourceFactory()
        val preloader = VideoPreloader.create(AppContextHolder.context, VideoCacheIdImpl.VIDEOS, cacheConfig, CacheConfig.videoCacheDir.dir, dataSourceFactory)
        // The preloader is registered before initSubject.onComplete().
        PreloaderRegistry.register(preloader)
        initSubject.onComplete()
    }

    /**
     * Every request is created on the CLIENT_PLAYER_DOWNLOADER client type of the given network
     * client.
     */
    private fun createRequest(networkClient: NetworkClient, request: Request): Call = networkClient.getClient(NetworkClient.ClientType.CLIENT_PLAYER_DOWNLOADER).newCall(request)

    fun getObservable(): Observable<Any> = initCompletable
}
