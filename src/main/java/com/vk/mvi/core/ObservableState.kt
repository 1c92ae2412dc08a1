/*
 * Keeps one value for two kinds of reader: value returns the newest update at once, while LiveData
 * observers get it later on the main thread. Silent updates wait in pendingValue until the next
 * observe call pushes them into LiveData.
 */
package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.vk.mvi.core.internal.executors.AppExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import logging.StateLogger
import java.util.concurrent.atomic.AtomicReference

/**
 * Lifecycle-aware value holder backed by [MutableLiveData].
 * Silent updates are delivered to the next observer.
 */
class ObservableState<T> : MutableStateStore<T> {

    @Volatile
    private var pendingValue: T? = null

    @Volatile
    private var latestValue: T? = null

    private val liveData = MutableLiveData<T>()
    private val valueRef = AtomicReference<T>()

    override val value: T
        get() {
            ThreadType.checkThread(ThreadType.MAIN, ThreadType.STATE)
            return valueRef.get()
        }

    override fun update(newValue: T, isSilent: Boolean) {
        ThreadType.checkThread(ThreadType.STATE)
        StateLogger.get().log(valueRef, newValue, isSilent)
        // Set before the main-thread post, so value already returns newValue while observers still
        // see the older one.
        valueRef.compareAndSet(valueRef.get(), newValue)
        AppExecutors.mainExecutor.execute {
            if (isSilent) {
                pendingValue = newValue
            } else {
                applyValue(newValue)
            }
        }
    }

    override fun observe(owner: LifecycleOwner, change: (value: T) -> Unit) {
        ThreadType.checkThread(ThreadType.MAIN)
        if (isEmpty() && pendingValue == null) {
            liveData.observe(owner) { value -> change.invoke(value) }
            return
        }
        // Setting LiveData first also notifies existing observers, and the new observer then
        // receives this value as the current one.
        pendingValue?.let(::applyValue)

        liveData.observe(owner) { value -> change.invoke(value) }
    }

    fun isEmpty(): Boolean {
        ThreadType.checkThread(ThreadType.MAIN)
        // Stays true until a loud update, or a silent value applied by observe, reaches LiveData.
        return !liveData.isInitialized
    }

    private fun applyValue(newValue: T) {
        ThreadType.checkThread(ThreadType.MAIN)
        // Cleared so a later observe does not re-apply a silent value that this one replaced.
        pendingValue = null
        latestValue = newValue
        liveData.value = newValue
    }

}
