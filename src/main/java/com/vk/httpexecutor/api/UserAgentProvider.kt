package com.vk.httpexecutor.api

/**
 * Gives the User-Agent the app's HTTP clients identify with.
 */
fun interface UserAgentProvider {
    fun getUserAgent(): String
}
