/*
 * Wraps an API call in an RxJava Observable and offers variants that differ in thread and result
 * shape: Single, Completable, a main-thread Observable, an Observable on the tracker's main
 * scheduler, or a blocking call. toObservable builds the core stream. Its create block runs
 * prepare and call in runAndEmit on the subscribing thread, while tracker callbacks report start,
 * success and error. A DisposableRequest stays attached during the call, so disposing the
 * subscription interrupts that thread. Parameter setters write into params and return the same
 * instance for chaining.
 */
package com.vk.api.request.rx

import com.vk.api.request.core.ApiCallback
import com.vk.api.request.core.ApiConfig
import com.vk.api.request.core.ApiRequest
import com.vk.api.request.core.ApiStrings
import com.vk.api.request.core.handleError
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.StackTrackingScheduler
import com.vk.dto.common.id.UserId
import com.vk.log.L
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import performance.PerformanceMonitor
import java.io.IOException
import java.util.concurrent.TimeUnit

@Suppress("unused")
open class RxApiRequest<T : Any>(method: String) : ApiRequest<T>(method) {

    open fun toSingle(d: DisposableRequest? = null, apiErrorToResponse: ((VKApiExecutionException) -> T)? = null): Single<T> {
        // singleOrError turns the single item emitted on success into the Single's value.
        return toObservable(d ?: DisposableRequest(), apiErrorToResponse).subscribeOn(ApiConfig.tracker.background).singleOrError()
    }

    /**
     * Emits on main thread
     */
    fun toUiObservable(): Observable<T> {
        return toUiObservableOn(null)
    }

    /**
     * The call runs on the tracker's background scheduler and results arrive on resultScheduler.
     * When d is null a fresh DisposableRequest is created, so only the subscription's own dispose
     * can cancel it.
     */
    open fun toUiObservableOn(d: DisposableRequest? = null, apiErrorToResponse: ((VKApiExecutionException) -> T)? = null): Observable<T> {
        return toObservable(d ?: DisposableRequest(), apiErrorToResponse)
                .subscribeOn(ApiConfig.tracker.background)
                .observeOn(resultScheduler())
    }

    fun toSubscriber(callback: ApiCallback<in T>?): ApiRequestSubscriber<T> {
        return ApiRequestSubscriber(this, callback)
    }

    open fun reset(): RxApiRequest<T> {
        super.clearState()
        return this
    }

    fun setCancelable(cancelable: Boolean): RxApiRequest<T> {
        applyCancelable(cancelable)
        return this
    }

    fun subscribeQuietly(): Disposable {
        return toUiObservable()
            .subscribe(Consumer { }, Consumer { })
    }

    /**
     * Blocks the calling thread, and since there is no subscribeOn, the call runs on this thread.
     * A positive timeout in milliseconds adds a TimeoutException. Any exception, including a
     * timeout, makes the method return null.
     */
    fun execSync(timeout: Long = 0): T? {
        try {
            val observable = toObservable(DisposableRequest())
            return (if (timeout > 0) {
                observable.timeout(timeout, TimeUnit.MILLISECONDS)
            } else {
                observable
            })
                .blockingFirst()
        } catch (ignore: Exception) {
        }
        return null
    }

    fun resultScheduler(): Scheduler {
        return if (BuildInfo.isDebug()) {
            // Debug builds wrap the main-thread scheduler in StackTrackingScheduler, passing it a
            // Throwable created at this call.
            StackTrackingScheduler(AndroidSchedulers.mainThread(), Throwable(), 100)
        } else {
            AndroidSchedulers.mainThread()
        }
    }

    fun addParam(key: String, value: String?): RxApiRequest<T> {
        return apply {
            putKey(key)
            putValue(value)
        }
    }

    fun addListParam(key: CharSequence, values: Iterable<*>): RxApiRequest<T> {
        // Joins values with commas using each element's toString, e.g. [1, 2, 3] gives "1,2,3". An
        // empty iterable gives an empty string, which is still stored because it is not null.
        return addOptionalParam(key.toString(), values.joinToString(","))
    }

    fun addIntParam(key: String, value: Int): RxApiRequest<T> {
        params[key] = value.toString()
        return this
    }

    fun addLongParam(key: String, value: Long): RxApiRequest<T> {
        params[key] = value.toString()
        return this
    }

    fun addUserIdParam(key: String, value: UserId?): RxApiRequest<T> {
        // A null id leaves params unchanged; otherwise the id's value is stored as a decimal
        // string.
        value?.let { params[key] = it.value.toString() }
        return this
    }

    fun addOptionalParam(key: String, value: String?): RxApiRequest<T> {
        value?.let { params[key] = it }
        return this
    }

    fun resetConfig(): RxApiRequest<T> {
        applyCache(true)
        applyBaseUrl(null)
        return this
    }

    open fun setHost(host: String?): RxApiRequest<T> {
        super.applyHost(host)
        return this
    }

    fun withRetryCount(retryCount: Int): RxApiRequest<T> {
        applyRetryCount(retryCount)
        return this
    }

    fun addOptionalKey(key: String?): RxApiRequest<T> {
        // Adds the key with a null value through addParam; a null key is ignored.
        if (key != null) {
            addParam(key, null)
        }
        return this
    }

    open fun setRequiresAuth(requiresAuth: Boolean): RxApiRequest<T> {
        super.applyRequiresAuth(requiresAuth)
        return this
    }

    /**
     * Uses the same core stream as toSingle but delivers on tracker.main. With delayError set to
     * true, an error arrives after items already queued instead of cutting ahead of them.
     */
    open fun toBgSingle(
        d: DisposableRequest? = null,
        delayError: Boolean = false,
        apiErrorToResponse: ((VKApiExecutionException) -> T)? = null
    ): Single<T> {
        val observable = toObservable(d ?: DisposableRequest(), apiErrorToResponse)
        return observable.subscribeOn(ApiConfig.tracker.background)
                .observeOn(ApiConfig.tracker.main, delayError)
                .singleOrError()
    }

    open fun toBgObservable(
        d: DisposableRequest? = null,
        delayError: Boolean = false,
        apiErrorToResponse: ((VKApiExecutionException) -> T)? = null
    ): Observable<T> {
        val observable = toObservable(d ?: DisposableRequest(),
            apiErrorToResponse)
        return observable.subscribeOn(ApiConfig.tracker.background)
                .observeOn(ApiConfig.tracker.main, delayError)
    }

    open fun toCompletable(
        d: DisposableRequest? = null,
        apiErrorToResponse: ((VKApiExecutionException) -> T)? = null
    ): Completable {
        // ignoreElements drops the result and keeps only completion or the error.
        return toObservable(d ?: DisposableRequest(), apiErrorToResponse).subscribeOn(ApiConfig.tracker.background).ignoreElements()
    }

    fun toObservable(
        d: DisposableRequest,
        apiErrorToResponse: ((VKApiExecutionException) -> T)? = null
    ): Observable<T> {
        // Logging happens once, when the observable is built, but the create block, and so the
        // network call, runs again for each subscriber.
        logRequest(method, params)
        return Observable
            .create<T> { emitter -> runAndEmit(d, this, apiErrorToResponse, emitter) }
            .doOnError { handleError(it) }
            .doOnError { ApiConfig.tracker.onRequestError(this, it) }
            .doOnSubscribe { ApiConfig.tracker.onRequestStart(this) }
            .doOnNext { ApiConfig.tracker.onRequestSuccess(this, it) }
    }

    companion object {
        private fun <T : Any> runAndEmit(
            d: DisposableRequest,
            m: RxApiRequest<T>,
            apiErrorToResponse: ((VKApiExecutionException) -> T)?,
            emitter: ObservableEmitter<T>
        ) {
            // Attaching first lets dispose interrupt this thread throughout prepare and call.
            d.attach(emitter)
            try {
                val res: T = try {
                    m.prepare()
                    m.call(ApiConfig.io())
                } catch (ex: VKApiExecutionException) {
                    // A non-null mapped value is emitted as a success; a missing mapper or a null
                    // result rethrows the original error.
                    val errorResp = apiErrorToResponse?.invoke(ex)
                    errorResp ?: throw ex
                } catch (tr: IOException) {
                    L.logException(tr)
                    throw VKApiExecutionException(
                        -1,
                        m.method,
                        true,
                        ApiConfig.tracker.context.getString(
                            ApiStrings.networkError),
                        cause = tr
                    )
                }
                // Detaching before emitting means a dispose triggered downstream no longer
                // interrupts this thread. If the subscriber has already disposed, the result is
                // dropped.
                d.detach(emitter)
                if (false == emitter.isDisposed) {
                    emitter.onNext(res)
                    emitter.onComplete()
                }
            } catch (t: Throwable) {
                d.detach(emitter)
                // When the emitter is already disposed, tryOnError drops the error instead of
                // routing it to the global handler. With tracking enabled, each failure is
                // recorded, and an interrupt is also counted when a disposed request failed with
                // InterruptedException.
                emitter.tryOnError(t)
                if (m.isTrackingEnabled()) {
                    PerformanceMonitor.monitor.recordRequest(m)
                }
                if (emitter.isDisposed) {
                    if (m.isTrackingEnabled()) {
                        if (t is InterruptedException) {
                            PerformanceMonitor.monitor.recordInterrupt()
                        }
                    }
                }
            } finally {
                // Clears any interrupt left by cancel so that this thread does not carry it into
                // its next task.
                Thread.interrupted() // clear interrupt flag
            }
        }
    }
}
