/*
 * Builds copy-on-write lists, used for listeners, so iteration works on a stable snapshot.
 */
package com.vk.metrics.eventtracking

import java.util.concurrent.CopyOnWriteArrayList

fun <T> createListenerList(): MutableList<T> = createCopyOnWriteList()

fun <T> createCopyOnWriteList(): MutableList<T> = CopyOnWriteArrayList()
