package com.vk.libdelayedjobs

/**
 * What enqueuing does when work of the same name is already pending: keep it or replace it.
 */
enum class WorkPolicy {
    KEEP,
    REPLACE,
}
