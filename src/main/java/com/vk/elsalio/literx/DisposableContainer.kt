/*
 * Holds one replaceable disposable and forwards dispose and isDisposed to it. While it holds
 * nothing, it reports not disposed.
 */
package com.vk.elsalio.literx

import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.disposables.Disposable

internal class DisposableContainer : AtomicReference<Disposable>(), Disposable {

    /**
     * The previous disposable is overwritten without being disposed.
     */
    fun replace(disposable: Disposable) {
        set(disposable)
    }

    override fun dispose() {
        get()?.dispose()
    }

    override fun isDisposed(): Boolean {
        return get()?.isDisposed() ?: false
    }
}
