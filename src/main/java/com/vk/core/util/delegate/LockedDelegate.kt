/*
 * Caches a property value behind a reentrant read-write lock and leaves persistence to subclasses
 * through load, store and onInvalidate. Reads fill the cache lazily. Writes and reset replace or
 * clear the cache under the write lock and call the matching subclass hook.
 */
package com.vk.core.util.delegate

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class LockedDelegate<T> : ReadWriteProperty<Any?, T> {
    private var value: T? = null
    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    protected abstract fun load(): T

    protected abstract fun store(item: T)

    protected abstract fun onInvalidate()

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T {
        val readLock: Lock = lock.readLock()
        readLock.lock()
        try {
            // A null cache counts as not loaded, so load runs on the first read, after reset, and
            // on every read if load itself returns null.
            return value ?: load().also {
                value = it
            }
        } finally {
            readLock.unlock()
        }
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        newValue: T
    ) {
        val readLock: Lock = lock.readLock()
        // A ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so this thread's
        // read holds are released first and counted. If the thread already holds the write lock,
        // the count is 0 and nothing is released.
        val readHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        // Release all read locks before waiting for write lock.
        for (i in 0 until readHoldCount) {
            readLock.unlock()
        }
        val writeLock: Lock = lock.writeLock()
        writeLock.lock()
        try {
            value = newValue
            store(newValue)
        } finally {
            // Taking the read holds back before the write lock is released is an allowed
            // downgrade, so the caller keeps the same read count it had on entry.
            for (i in 0 until readHoldCount) {
                readLock.lock()
            }
            writeLock.unlock()
        }
    }

    fun reset() {
        val readLock: Lock = lock.readLock()
        val readHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        for (i in 0 until readHoldCount) {
            readLock.unlock()
        }
        val writeLock: Lock = lock.writeLock()
        writeLock.lock()
        try {
            // Clearing the cache makes the next getValue call load again; onInvalidate lets the
            // subclass drop its stored copy under the same write lock.
            value = null
            onInvalidate()
        } finally {
            for (i in 0 until readHoldCount) {
                readLock.lock()
            }
            writeLock.unlock()
        }
    }
}
