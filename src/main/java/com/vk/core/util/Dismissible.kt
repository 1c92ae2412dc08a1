package com.vk.core.util

/**
 * Something shown that can be taken away again (a popup, a tip).
 */
fun interface Dismissible {
    fun dismiss()
}
