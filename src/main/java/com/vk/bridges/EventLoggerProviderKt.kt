/*
 * Reading eventLogger before eventLoggerProvider is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.vk.bridges

lateinit var eventLoggerProvider: Lazy<EventLogger>

val eventLogger: EventLogger
    get() = eventLoggerProvider.value
