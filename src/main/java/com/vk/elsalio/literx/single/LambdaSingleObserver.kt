package com.vk.elsalio.literx.single

import com.vk.elsalio.literx.single.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicReference

internal class LambdaSingleObserver<T>(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onError: ((Throwable) -> Unit)
) : AtomicReference<Disposable>(), SingleObserver<T>, Disposable {
    override fun dispose() {
        get().dispose()
    }

    override fun isDisposed(): Boolean {
        return get().isDisposed()
    }

    override fun onSubscribe(d: Disposable) {
        set(d)
    }

    /**
     * An error arriving after disposal goes to RxJavaPlugins rather than the callback. An exception
     * thrown by the callback is also sent to RxJavaPlugins, not rethrown.
     */
    override fun onError(error: Throwable) {
        if (isDisposed()) {
            RxJavaPlugins.onError(error)
        } else {
            try {
                onError.invoke(error)
            } catch (e: Throwable) {
                RxJavaPlugins.onError(e)
            }
        }
    }

    /**
     * If the success callback throws, the exception is reported and the upstream disposed. It is
     * then passed through onError, which checks isDisposed before using the callback.
     */
    override fun onSuccess(value: T) {
        try {
            onSuccess?.invoke(value)
        } catch (e: Throwable) {
            RxJavaPlugins.onError(e)
            get().dispose()
            onError(e)
        }
    }
}
