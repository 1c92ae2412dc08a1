/*
 * Builds a completable from a creator function. Each subscription gets a new emitter, which is
 * first handed to the observer as its disposable and then passed to the creator. An exception
 * thrown by the creator is sent both to the RxJava global error handler and to the observer's
 * onError.
 */
package com.vk.elsalio.literx.completable

import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.vk.elsalio.literx.completable.CompletableEmitter
import com.vk.elsalio.literx.completable.CompletableObserver
import com.vk.elsalio.literx.completable.Completable

internal class CompletableCreate(
    private val creator: (CompletableEmitter) -> Unit
) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        val emitter = CreateEmitter(observer)
        // The observer holds the emitter before the creator runs, so it can dispose even while the
        // creator is still working.
        observer.onSubscribe(emitter)
        try {
            creator(emitter)
        } catch (e: Throwable) {
            RxJavaPlugins.onError(e)
            observer.onError(e)
        }
    }

    /**
     * The disposed state is the AtomicBoolean value, which starts false; dispose only sets that
     * flag.
     */
    private class CreateEmitter(
        private val downstream: CompletableObserver
    ) : AtomicBoolean(), CompletableEmitter, Disposable {

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun dispose() {
            set(true)
        }

        override fun isDisposed(): Boolean {
            return get()
        }
    }
}
