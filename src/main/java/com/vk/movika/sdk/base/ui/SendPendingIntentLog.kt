/*
 * Formats, on invoke, the log line for a pending intent at the point it is sent.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

internal class SendPendingIntentLog(private val intent: PlayerIntent) : Function0<String> {
    override fun invoke(): String  = "sendPendingIntents: send $intent"
}
