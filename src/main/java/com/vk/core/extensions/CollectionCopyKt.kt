package com.vk.core.extensions

/**
 * A snapshot of the collection, so it can be iterated while the original changes.
 */
fun <T> Collection<T>.copy(): ArrayList<T> = ArrayList(this)
