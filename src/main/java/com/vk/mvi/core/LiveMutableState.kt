/*
 * Holds a value written from the state thread and republishes it on the main thread to
 * lifecycle-bound observers through a MutableLiveData. update stores the value atomically, then
 * posts to main, where the value is either published or, if the update is silent, parked in
 * pendingValue. observe first publishes any parked value and then subscribes, so a silent update
 * reaches observers only on the next observe or non-silent update.
 */
package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.vk.mvi.core.internal.executors.AppExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import app.config.SharedConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * Состояние, позволяющее мутировать внутренее свое значение, сохранению автоматическому не подлежит.
 *
 * @param T тип хранимых данных
 */
class LiveMutableState<T : Any> : MutableState<T> {

    private fun getValueRef(): AtomicReference<T> {
        ThreadType.checker.check(ThreadType.MAIN, ThreadType.STATE)
        return atomicValue
    }

    override fun update(newValue: T, isSilent: Boolean) {
        ThreadType.checker.check(ThreadType.STATE)
        SharedConfig.config.record(getValueRef(), newValue, isSilent)
        getValueRef().compareAndSet(getValueRef().get(), newValue)
        // getValue sees the new value right away, while observers get it only after this posted
        // task runs on main.
        AppExecutors.executeOnMain {
            if (isSilent) {
                pendingValue = newValue
            } else {
                publish(newValue)
            }
        }
    }

    override fun getValue(): T = getValueRef().get()

    private val liveData = MutableLiveData<T>()

    @Volatile
    private var pendingValue: T? = null

    @Volatile
    private var lastValue: T? = null

    private val atomicValue = AtomicReference<T>(null)

    private fun getPendingValue(): T? {
        ThreadType.checker.check(ThreadType.MAIN)
        return pendingValue
    }
    
    private fun hasLiveValue(): Boolean {
        ThreadType.checker.check(ThreadType.MAIN)
        return liveData.i()
    }

    override fun observe(owner: LifecycleOwner, change: (T) -> Unit) {
        ThreadType.checker.check(ThreadType.MAIN)
        // publish clears pendingValue, so a parked silent value is delivered only once.
        getPendingValue()?.let { publish(it) }
        liveData.observe(owner) { change(it) }
    }

    private fun publish(value: T) {
        ThreadType.checker.check(ThreadType.MAIN)
        pendingValue = null
        lastValue = value
        liveData.p(value)
    }

}
