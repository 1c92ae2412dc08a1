package com.vk.metrics.performance.appstart

import app.performance.AppStartData

/**
 * Passes each app start callback on to every callback of the group.
 */
class StartupListenerGroup(
    private val callbacks: MutableList<ColdStartTracker.StartCallback>
) : ColdStartTracker.StartCallback {

    fun add(callback: ColdStartTracker.StartCallback) {
        callbacks.add(callback)
    }

    override fun onStart() = callbacks.forEach { it.onStart() }

    override fun onStop() = callbacks.forEach { it.onStop() }

    override fun onData(data: AppStartData) = callbacks.forEach { it.onData(data) }
}
