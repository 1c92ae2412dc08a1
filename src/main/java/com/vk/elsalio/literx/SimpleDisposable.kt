/*
 * A disposable that is only a flag: dispose sets it, isDisposed reads it, and the constructor
 * argument can start it already disposed.
 */
package com.vk.elsalio.literx

import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.disposables.Disposable

internal class SimpleDisposable(disposed: Boolean = false) : AtomicBoolean(), Disposable {

    init {
        set(disposed)
    }

    override fun dispose() {
        set(true)
    }

    override fun isDisposed(): Boolean {
        return get()
    }
}
