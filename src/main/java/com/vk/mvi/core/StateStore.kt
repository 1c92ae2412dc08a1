/*
 * Holds the latest state value and publishes updates to lifecycle-aware observers through
 * LiveData. setValue runs on the STATE executor, stores the value atomically, then hops to the
 * main thread. There a non-silent update reaches LiveData at once, while a silent one is parked as
 * pending. The next observe call flushes a parked value into LiveData before registering, so the
 * new observer receives it.
 */
package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import java.util.concurrent.atomic.AtomicReference
import statehooks.StateUpdateHooks

class StateStore<T> : MutableState<T> {

    private val valueRef = AtomicReference<T?>()
        get() {
            ThreadType.assertExecutorThread(ThreadType.MAIN, ThreadType.STATE)
            return field
        }

    @Volatile
    private var lastValue: T? = null

    @Volatile
    private var pendingValue: T? = null
        get() {
            ThreadType.assertExecutorThread(ThreadType.MAIN)
            return field
        }

    private val liveData: MutableLiveData<T> = MutableLiveData()

    private val hasValue: Boolean
        get() {
            ThreadType.assertExecutorThread(ThreadType.MAIN)
            return liveData.h()
        }

    /**
     * The valueRef getter asserts that this read happens on the MAIN or STATE executor.
     */
    override val value: T
        get() = valueRef.get() as T

    override fun observe(owner: LifecycleOwner, observer: (T) -> Unit) {
        ThreadType.assertExecutorThread(ThreadType.MAIN)
        pendingValue?.let(::setLiveValue)
        liveData.observe(owner) { value ->
            observer.invoke(value)
        }
    }

    override fun setValue(value: T, silent: Boolean) {
        ThreadType.assertExecutorThread(ThreadType.STATE)

        // The hooks receive the reference before it is replaced.
        StateUpdateHooks.get().onUpdate(valueRef, value, silent)

        valueRef.compareAndSet(valueRef.get(), value)

        MviExecutors.runOnMain {
            when (silent) {
                true -> setValueSilently(value)
                false -> notifyValue(value)
            }
        }
    }

    private fun setValueSilently(value: T) {
        pendingValue = value
    }

    private fun notifyValue(value: T) {
        setLiveValue(value)
    }

    private fun setLiveValue(value: T) {
        ThreadType.assertExecutorThread(ThreadType.MAIN)
        // Clearing the pending value stops a later observe from publishing a value that was
        // already delivered or has been superseded.
        pendingValue = null
        lastValue = value
        liveData.value = value
    }
}
