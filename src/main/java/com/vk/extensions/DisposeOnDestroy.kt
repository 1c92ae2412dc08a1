/*
 * One-shot Lifecycle2 callback: on destroy it unregisters itself, then disposes the wrapped
 * Disposable.
 */
package com.vk.extensions

import com.vk.lifecycle.Lifecycle2
import io.reactivex.rxjava3.disposables.Disposable

class DisposeOnDestroy(
        private val disposable: Disposable
) : Lifecycle2.LifecycleCallbacks() {


    override fun onDestroy() {
        Lifecycle2.unregister(this)
        disposable.dispose()
    }
}
