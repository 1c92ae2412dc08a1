/*
 * Supplies a fresh mutable event list from newCopyOnWriteList on each call.
 */
package com.vk.metrics.eventtracking

import java.util.concurrent.CopyOnWriteArrayList

fun createEventList(): MutableList<Event> = newCopyOnWriteList()
