/*
 * Connects an RxApiRequest to an ApiCallback, either asynchronously with results observed on the
 * main-thread scheduler or by blocking the calling thread. The subscriber passes itself as the
 * DisposableRequest, so disposing it can interrupt the thread running the call. When context is
 * set, the observable is wrapped with applyContextTimeout using timeout. Any failure that is not a
 * VKApiExecutionException reaches the callback as a generic VKApiExecutionException with code 1.
 */
package com.vk.api.request.rx

import android.content.Context
import com.vk.api.request.core.ApiCallback
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.applyContextTimeout
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

@Suppress("unused")
class ApiRequestSubscriber<T : Any>(
    val request: RxApiRequest<T>,
    val callback: ApiCallback<in T>?
) : DisposableRequest() {
    var context: Context? = null
    var timeout: Long = 0L

    fun withContext(observable: Observable<T>): Observable<T> {
        val context = this.context
        // If applyContextTimeout returns null, the unwrapped observable is used instead.
        return if (context != null) {
            observable.applyContextTimeout(context, timeout)
                ?: observable
        } else {
            observable
        }
    }

    fun subscribe(): Disposable {
        val observable = withContext(request.toUiObservableOn(this))
        return observable.subscribe(
            { t ->
                if (callback != null) {
                    callback.onSuccess(t)
                }
            },
            { t ->
                if (t is VKApiExecutionException && callback != null) {
                    callback.onError(t)
                } else {
                    callback?.onError(VKApiExecutionException(1, "", false, ""))
                }
            }
        )
    }

    fun runSynchronously(): Boolean {
        return try {
            val t = withContext(request.toObservable(this)).blockingFirst()
            callback?.onSuccess(t)
            t != null
        } catch (ex: Exception) {
            var e: Throwable? = ex
            // blockingFirst wraps checked exceptions in RuntimeException, so one level is
            // unwrapped before checking for VKApiExecutionException.
            if (e is RuntimeException) {
                e = e.cause
            }
            if (e is VKApiExecutionException && callback != null) {
                callback.onError(e)
            } else {
                callback?.onError(VKApiExecutionException(1, "", false, ""))
            }
            false
        }
    }
}
