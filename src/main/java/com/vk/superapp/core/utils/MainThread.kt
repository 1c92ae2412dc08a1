package com.vk.superapp.core.utils

/**
 * Runs [action] on the main thread: at once when already there, else posted to it.
 */
fun runOnMainThread(action: () -> Unit) = ExecutionUtils.runOnMainThread(action)
