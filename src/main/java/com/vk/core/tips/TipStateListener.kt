/*
 * Callbacks for tip show and hide; onHide receives the reason code.
 */
package com.vk.core.tips

interface TipStateListener {
    fun onShow()
    fun onHide(reason: Int)
}
