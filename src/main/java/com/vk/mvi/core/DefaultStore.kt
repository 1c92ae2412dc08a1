/*
 * Holds a value that is updated on the state thread and delivered to lifecycle-bound observers on
 * the main thread. update records the change with ChangeTracker, stores it in an atomic reference
 * that value reads, then moves to the main thread: silent updates are parked in pendingSilent, and
 * others are posted to the LiveData. observe flushes a parked silent value before attaching the
 * observer.
 */
package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.tracker.ChangeTracker
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import java.util.concurrent.atomic.AtomicReference

class DefaultStore<T> : MutableStore<T> {

    @Volatile
    private var lastValue: T? = null
    @Volatile
    private var pendingSilent: T? = null


    override fun update(newValue: T, isSilent: Boolean) {
        ThreadType.check(ThreadType.STATE)
        // Runs before the store changes, so the tracker still sees the old value in the reference.
        ChangeTracker.instance.onChange(getValueRef(), newValue, isSilent)
        getValueRef().compareAndSet(getValueRef().get(), newValue)

        MviExecutors.runOnMainThread {
            // A later non-silent update clears the parked value through postValue.
            if (isSilent) pendingSilent = newValue else postValue(newValue)
        }
    }

    override val value: T get() = getValueRef().get()

    override fun observe(owner: LifecycleOwner, change: (value: T) -> Unit) {
        ThreadType.check(ThreadType.MAIN)

        getPendingSilent()?.let {
            postValue(it)
        }

        liveEvent.observe(owner) {
            change(it)
        }
    }

    private val valueRef = AtomicReference<T>(null)
    private val liveEvent = MutableLiveData<T>()

    private fun getValueRef(): AtomicReference<T> {
        ThreadType.check(ThreadType.MAIN, ThreadType.STATE)
        return valueRef
    }

    private fun getPendingSilent(): T? {
        ThreadType.check(ThreadType.MAIN)
        return pendingSilent
    }

    private fun hasPendingEvent(): Boolean {
        ThreadType.check(ThreadType.MAIN)
        return liveEvent.h()
    }

    private fun postValue(value: T?) {
        ThreadType.check(ThreadType.MAIN)
        pendingSilent = null
        lastValue = value
        liveEvent.o(value)
    }
}
