/*
 * Sets up the clip preloader once. initCache reads storage settings, picks a disk cache size from
 * the clips directory's storage type, builds an HTTP data source factory and registers a
 * VideoPreloader, then completes initSubject and sets initFinished. Subscribing to
 * initCompletable, which getObservable also returns, triggers requestInit, and requestInit queues
 * initCache on the io executor while initStarted is false. initStarted is claimed with getAndSet
 * inside initCache, so only one run builds a preloader. When preloader v2 is off, init completes
 * at once without a preloader.
 */
package videocache

import environment.AppEnvironment
import com.vk.core.concurrent.VkExecutors
import com.vk.core.files.PrivateFiles
import com.vk.core.files.PrivateSubdir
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
import settingsprovider.StorageSettingsProvider

object ClipCacheInitializer {
    val initSubject: PublishSubject<Any> = PublishSubject.create()
    val initStarted = AtomicBoolean(false)
    val initFinished = AtomicBoolean(false)
    val initCompletable = initSubject.doOnSubscribe(ClipInitObserver)

    private object ClipInitObserver : (Disposable) -> Unit {
        override fun invoke(disposable: Disposable) {
            ClipCacheInitializer.requestInit()
        }
    }

    fun requestInit(): Disposable {
        // This check is a plain read, so several calls made before any task runs can each submit
        // initCache; the getAndSet inside initCache lets only one of them continue.
        if (!initStarted.get()) {
            VkExecutors.ioExecutor().submit {
                initCache()
            }
        }
        return Disposable.empty()
    }

    /**
     * Requests go through the player-downloader client via createRequest, carry the network
     * client's user agent and report throughput to the shared bandwidth estimator;
     * ResolvingDataSource lets RequestResolver adjust each DataSpec before it is opened.
     */
    fun createDataSourceFactory(): androidx.media3.datasource.DataSource.Factory {
        val client = NetworkManager.getClient()
        val httpFactory = ClientDataSource.Factory(
            {
                createRequest(client, it)
            }
        ).setUserAgent(client.getUserAgentProvider().getUserAgent()).setBandwidthMeter(SpeedTestHolder.getBandwidthEstimator(AppContextHolder.context))
        return androidx.media3.datasource.ResolvingDataSource.Factory(httpFactory, RequestResolver())
    }

    fun initCache() {
        val storageSettings = StorageSettingsProvider.settings
        // This early exit completes the subject before initStarted is claimed, so initStarted
        // stays false on this path and later requests can queue initCache again, which completes
        // once more.
        if (!storageSettings.isPreloaderV2Enabled) {
            initSubject.onComplete()
            initFinished.set(true)
            return
        }
        if (initStarted.getAndSet(true)) {
            return
        }
        val holderEh = AppEnvironment.privateFiles.resolveDir(PrivateSubdir.CLIPS)
        // The when must cover every StorageType; the byte size it picks becomes the preloader's
        // disk cache limit in the config below.
        val diskCacheSize = when(holderEh.storageType) {
            PrivateFiles.StorageType.INTERNAL -> storageSettings.internalCacheSizeBytes
            PrivateFiles.StorageType.EXTERNAL -> storageSettings.internalCacheSizeBytes
            PrivateFiles.StorageType.SD_CARD -> storageSettings.externalCacheSizeBytes
        }
        // Preload length is 3000 ms converted to microseconds, giving 3,000,000; the disk cache
        // size chosen above is the last argument.
        val cacheConfig = PreloadPolicy.Config(true, false, storageSettings.prioritizeCacheOverBandwidth, TimeUnit.MILLISECONDS.toMicros(3000L), diskCacheSize)
        val dataSourceFactory = createDataSourceFactory()
        val preloader = VideoPreloader.create(AppContextHolder.context, VideoCacheIdImpl.CLIPS, cacheConfig, holderEh.dir, dataSourceFactory)
        // The preloader is registered before initSubject.onComplete() and initFinished, so it exists once
        // initFinished reads true.
        PreloaderRegistry.register(preloader)
        initSubject.onComplete()
        initFinished.set(true)
    }

    private fun createRequest(networkClient: NetworkClient, request: Request): Call = networkClient.getClient(NetworkClient.ClientType.CLIENT_PLAYER_DOWNLOADER).newCall(request)

    fun getObservable(): Observable<Any> = initCompletable
}
