package com.vk.core.extensions

/**
 * The identity of an owner object, for keys that must differ between owners; null gives 0.
 */
val Any?.id: Int
    get() = System.identityHashCode(this)
