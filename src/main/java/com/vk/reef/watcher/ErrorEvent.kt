/*
 * Watcher event carrying an exception; it keeps the default matches, so it passes every config.
 */
package com.vk.reef.watcher

internal class ErrorEvent(val error: Exception): VkReefWatcherEvent()
