package com.vk.core.util

/**
 * Core helpers that get a start-up call before use. Nothing in them needs preparing on this
 * platform, so init only marks the point where the start-up sequence reaches them.
 */
object CoreUtils {

    @JvmStatic
    fun init() = Unit
}
