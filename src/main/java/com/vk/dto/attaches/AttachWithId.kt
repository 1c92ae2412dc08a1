package com.vk.dto.attaches

/**
 * Вложение с собственным id.
 */
interface AttachWithId : Attach {
    /** The attach's own id; 0 for the kinds that carry none. */
    val id: Long
        get() = 0L
}
