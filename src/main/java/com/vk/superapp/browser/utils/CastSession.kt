package com.vk.superapp.browser.utils

/**
 * An event a mini app's host posts about one app ([uniqueId]): its name and optional payloads.
 */
internal open class CastSession(
    val uniqueId: Long,
    val name: String,
    val payload: Any?,
    val extra: Any?,
)
