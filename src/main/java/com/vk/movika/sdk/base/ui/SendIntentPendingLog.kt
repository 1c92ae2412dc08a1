/*
 * Formats, on invoke, the log line for an intent that is queued as pending while the player is
 * clearing.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

internal class SendIntentPendingLog(private val intent: PlayerIntent) : Function0<String> {
    override fun invoke(): String = "sendIntent: isClearing = true. Add intent $intent to pending"
}
