/*
 * Callbacks for tip dismissal, one plain and one with an integer reason.
 */
package com.vk.core.tips

interface TipListener {
    fun onDismiss()

    fun onDismissReason(reason: Int)
}
