/*
 * Ties a Disposable to Lifecycle2's destroy callback and returns it for chaining.
 */
package com.vk.extensions

import com.vk.lifecycle.Lifecycle2
import io.reactivex.rxjava3.disposables.Disposable

object DisposableExtensions {

    fun Disposable.disposeOnDestroy(): Disposable {
        Lifecycle2.register(
                DisposeOnDestroy(this)
        )
        return this
    }
}
