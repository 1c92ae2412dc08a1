package com.vk.stat.utils

/**
 * A stat target; senders pick the endpoint by its [id].
 */
interface StatSource {
    fun id(): String
}
