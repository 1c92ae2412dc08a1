/*
 * Both functions create a CopyOnWriteArrayList; every write copies its array.
 */
package com.vk.metrics.eventtracking

import java.util.concurrent.CopyOnWriteArrayList

fun <T> newCopyOnWriteList(): MutableList<T> {
    return newConcurrentList()
}

fun <T> newConcurrentList(): MutableList<T> {
    return CopyOnWriteArrayList()
}
