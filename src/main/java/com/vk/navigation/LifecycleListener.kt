/*
 * Callback whose methods are all empty by default, so implementers override only the events they
 * need.
 */
package com.vk.navigation

interface LifecycleListener {

    fun onProgress(percent: Int) {
    }

    fun onEnter() {
    }

    fun onExit() {
    }
}
