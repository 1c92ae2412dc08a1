package com.vk.auth.main

import auth.AuthCallback
import java.util.concurrent.CopyOnWriteArrayList

/** The callbacks that wait on the sign-in screens (the custom auth activity's fast sign-in). */
object VkAuth {

    private val callbacks = CopyOnWriteArrayList<AuthCallback>()

    fun addAuthCallback(callback: AuthCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeAuthCallbacks(callback: AuthCallback) {
        callbacks.remove(callback)
    }

    fun forEachCallback(action: (AuthCallback) -> Unit) {
        callbacks.forEach(action)
    }
}
