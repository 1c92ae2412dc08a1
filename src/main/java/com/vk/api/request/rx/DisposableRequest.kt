/*
 * Lets a running request be cancelled by interrupting the thread that attached it to an emitter.
 * attach records the current thread and registers this object as the emitter's Cancellable; detach
 * unregisters it. cancel and dispose act only while the request is attached, so cancelling outside
 * the attach–detach span does nothing and isDisposed stays false.
 */
package com.vk.api.request.rx

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Cancellable

open class DisposableRequest : Cancellable, Disposable {
    @Volatile private var disposed: Boolean = false
    @Volatile private var attached: Boolean = false
    @Volatile private var worker: Thread? = null

    override fun dispose() {
        cancel()
    }

    override fun isDisposed(): Boolean {
        return disposed
    }

    // interrupt the thread
    @Synchronized
    override fun cancel() {
        if (attached) {
            disposed = true
            worker?.interrupt()
        }
    }

    // attach to emitter
    fun attach(emitter: ObservableEmitter<*>) {
        synchronized(this) { worker = Thread.currentThread(); attached = true }
        emitter.setCancellable(this)
    }

    // detach from emitter
    fun detach(emitter: ObservableEmitter<*>) {
        synchronized(this) { attached = false }
        emitter.setCancellable(null)
        worker = null
    }
}
