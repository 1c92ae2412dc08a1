/*
 * Formats, on invoke, the log line for an intent that the player could not send.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

internal class SendIntentRejectedLog(private val intent: PlayerIntent) : Function0<String> {
    override fun invoke(): String  = "sendIntent: can not send intent $intent!"
}
