/*
 * Fetches a video statistics token, using the logged-in endpoint or the device-based one and the
 * development or production environment. getToken blocks the caller for the first successful fetch
 * and caches the result. observeTokenResults instead triggers a new fetch through a serialized Rx
 * pipeline and delivers its outcome as an Optional, which is empty on failure. A refresh flag, set
 * by requestRefresh or by an account change, is read and cleared by the next request of either
 * kind.
 */
package com.vk.video.onelog.token

import android.content.Context
import app.requests.RequestFactory
import app.video2.VideoApi
import videoapi.VideoApiProvider
import com.vk.api.generated.video.dto.VideoGetExternalStatsTokenEnvDto
import com.vk.api.generated.video.dto.VideoGetStatsTokenEnvDto
import com.vk.api.request.rx.RxApiRequest
import com.vk.api.sdk.utils.ApiTracker
import com.vk.bridges.AccountBridge
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.DeviceIdProvider
import com.vk.core.util.Optional
import com.vk.lifecycle.Lifecycle2
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class StatsTokenProvider(
    private val context: Context,
    private val development: Boolean,
) {

    /**
     * Each emission asks the init pipeline for one fetch, and its outcome is published on
     * tokenResultSubject.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val tokenResultSubject = PublishSubject.create<Optional<String>>()
    private val statsApi: VideoApi = VideoApiProvider.get()
    /**
     * Each request reads and clears this with getAndSet, so a pending refresh is sent with only
     * one request.
     */
    private val refreshRequested = AtomicBoolean(false)
    private val tokenLock = ReentrantLock()
    private val tracker = ApiTracker.getInstance()

    /**
     * Written only under tokenLock and never cleared once set; volatile so the unlocked first
     * check in getToken sees it.
     */
    @Volatile
    private var cachedToken: String? = null

    init {
        // One request at a time; triggers arriving while it runs are dropped.
        refreshSubject
            .toFlowable(BackpressureStrategy.DROP)
            .flatMapSingle({ createTokenStream() }, false, 1)
            .subscribe { tokenResultSubject.onNext(it) }
            .let { Lifecycle2.register(DisposeOnDestroy(it)) }

        AccountBridgeHolder.getService().addListener(ResetRefreshListener())
    }

    private val externalStatsEnv get() = if (development) {
        VideoGetExternalStatsTokenEnvDto.DEVELOPMENT
    } else {
        VideoGetExternalStatsTokenEnvDto.PRODUCTION
    }

    private val statsEnv get() = if (development) {
        VideoGetStatsTokenEnvDto.DEVELOPMENT
    } else {
        VideoGetStatsTokenEnvDto.PRODUCTION
    }

    /**
     * The trigger is sent on subscription and the result arrives later from the io scheduler. If a
     * fetch is already running, the trigger is dropped and the caller gets that fetch's result
     * instead.
     */
    fun observeTokenResults(): Single<Optional<String>> = tokenResultSubject
        .firstOrError()
        .onErrorReturnItem(Optional.empty())
        .doOnSubscribe { refreshSubject.onNext(Unit) }

    /**
     * Double-checked locking: only one caller fetches while the others wait on the lock and then
     * reuse the cache. On failure the error is tracked and null is returned, and the next call
     * tries again.
     */
    fun getToken(): String? {
        if (cachedToken == null) {
            tokenLock.withLock {
                if (cachedToken == null) {
                    try {
                        tracker.start()
                        cachedToken = createStatsTokenQuery()
                            .subscribeOn(ThreadPools.ioScheduler())
                            .blockingGet()
                    } catch (ignored: Exception) {
                        tracker.error()
                    }
                }
            }
        }
        return cachedToken
    }

    /**
     * Errors become an empty Optional so the shared pipeline in init never terminates.
     */
    private fun createTokenStream() = createStatsTokenQuery()
        .map { Optional.of(it) }
        .onErrorReturnItem(Optional.empty())
        .subscribeOn(ThreadPools.ioScheduler())

    /**
     * Login state is read each time a query is built, not once at construction.
     */
    private fun createStatsTokenQuery(): Single<String> = if (AccountBridgeHolder.getService().isLoggedIn()) {
        fetchStatsToken()
    } else {
        fetchExternalToken()
    }

    private fun fetchExternalToken() = statsApi
        .getExternalStatsToken(context.let(DeviceIdProvider::get), externalStatsEnv, refreshRequested.getAndSet(false))
        .let(RequestFactory::toRxRequest)
        .apply { requiresAuth = true }
        .apply { reset() }
        .let(RxApiRequest::toSingle)
        .map { it.token }

    private fun fetchStatsToken() = statsApi
        .getStatsToken(statsEnv, refreshRequested.getAndSet(false))
        .let(RequestFactory::toRxRequest)
        .let(RxApiRequest::toSingle)
        .map { it.token }

    /**
     * Affects only the next request; a token already cached by getToken is not fetched again.
     */
    fun requestRefresh() = refreshRequested.set(true)

    companion object

    private class DisposeOnDestroy(
        private val disposable: Disposable,
    ) : Lifecycle2.LifecycleCallbacks() {
        override fun onDestroy() {
            Lifecycle2.unregister(this)
            disposable.dispose()
        }
    }

    private inner class ResetRefreshListener : AccountBridge.AccountListener {
        /**
         * An account switch makes the next request ask for a refreshed token.
         */
        override fun onAccountChanged(account: AccountBridge) {
            refreshRequested.set(true)
        }
    }
}
