package com.vk.core.util

import io.reactivex.rxjava3.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds one [Disposable] as a property delegate: setting a new value disposes the one held before.
 */
class DisposableHolder : ReadWriteProperty<Any?, Disposable?> {
    private var disposable: Disposable? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Disposable? = disposable

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Disposable?) {
        disposable?.dispose()
        disposable = value
    }
}
