/*
 * Contract for a view that animates a percent value, with an optional end callback.
 */
package com.vk.movika.sdk.android.defaultplayer.view.timeline

interface ITimeoutView {
    var percent: Float
    fun startAnimation(duration: Long, from: Float, to: Float, callback: (() -> Unit)? = null)
    fun stopAnimation()
}
