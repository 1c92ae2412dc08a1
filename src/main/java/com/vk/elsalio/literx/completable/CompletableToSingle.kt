/*
 * Converts a completable into a single whose success value comes from valueProvider, which is
 * called only when the source completes. Errors from the source pass straight to the downstream.
 * If the provider throws, the exception goes to the RxJava global handler, the upstream is
 * disposed and the downstream gets onError. With a null source the downstream gets onSubscribe and
 * nothing else.
 */
package com.vk.elsalio.literx.completable

import com.vk.elsalio.literx.single.Single
import com.vk.elsalio.literx.single.SingleObserver
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.vk.elsalio.literx.completable.CompletableObserver
import com.vk.elsalio.literx.completable.Completable

internal class CompletableToSingle<T>(
    private val source: Completable?,
    private val valueProvider: () -> T
) : Single<T>() {

    override fun subscribeActual(observer: SingleObserver<T>) {
        val toSingleObserver = ToSingleObserver(
            downstream = observer,
            valueProvider = valueProvider
        )
        // The downstream holds the disposable before the source is subscribed, so it can cancel
        // during a synchronous subscription.
        observer.onSubscribe(toSingleObserver)
        source?.subscribe(toSingleObserver)
    }

    private class ToSingleObserver<T>(
        private val downstream: SingleObserver<T>,
        private val valueProvider: () -> T
    ) : AtomicReference<Disposable>(), CompletableObserver, Disposable {

        override fun onComplete() {
            val value = try {
                // The value is computed at completion time, once per subscription, and not when
                // the single is built.
                valueProvider()
            } catch (e: Throwable) {
                RxJavaPlugins.onError(e)
                dispose()
                // The exception goes through onError, so the downstream also receives it after the
                // global handler.
                onError(e)
                return
            }
            downstream.onSuccess(value)
        }

        override fun dispose() {
            get()?.dispose()
        }

        override fun isDisposed(): Boolean {
            // Before onSubscribe nothing is stored, so this reports false.
            return get()?.isDisposed() ?: false
        }

        override fun onSubscribe(d: Disposable) {
            set(d)
        }

        override fun onError(e: Throwable) {
            downstream.onError(e)
        }
    }
}
