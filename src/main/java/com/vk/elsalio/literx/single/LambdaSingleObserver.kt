package com.vk.elsalio.literx.single

import com.vk.elsalio.literx.single.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins as Plugins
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
     * An error arriving after disposal goes to Plugins rather than the callback. An exception
     * thrown by the callback is also sent to Plugins, not rethrown.
     */
    override fun onError(error: Throwable) {
        if (isDisposed()) {
            Plugins.onError(error)
        } else {
            try {
                onError.invoke(error)
            } catch (e: Throwable) {
                Plugins.onError(e)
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
            Plugins.onError(e)
            get().dispose()
            onError(e)
        }
    }
}
