/*
 * Stateless supplier that returns the same constant, prefix-only log message on each call.
 */
package com.vk.movika.sdk.base.ui

internal object UpdatePlaybackStateLog : () -> String {

    override fun invoke(): String {
        return "updatePlaybackState: "
    }
}
