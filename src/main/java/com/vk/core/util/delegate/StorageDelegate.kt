package com.vk.core.util.delegate

/**
 * A LockedDelegate whose storage is given as read, write and clear.
 */
abstract class StorageDelegate<T> : LockedDelegate<T>() {

    abstract fun read(): T

    abstract fun write(account: T)

    abstract fun clear()

    override fun load(): T = read()

    override fun store(item: T) = write(item)

    override fun onInvalidate() = clear()
}
