/*
 * A lifecycle observer that disposes its disposable at ON_DESTROY; disposable must be assigned
 * before that event, or reading the lateinit property throws.
 */
package com.vk.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.Disposable

internal class DisposeOnDestroyObserver: LifecycleEventObserver {

    lateinit var disposable: Disposable

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
        }
    }

}
