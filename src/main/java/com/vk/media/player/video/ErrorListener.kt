/*
 * Callback contract through which a failure is reported as a Throwable.
 */
package com.vk.media.player.video

interface ErrorListener {
    fun onError(t: Throwable)
}
