/*
 * Builds text naming one pending intent being sent, using the intent's string form when invoked.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerSendPendingIntents11(private val intent: PlayerIntent) :
    Function0<String> {

    override fun invoke(): String {
        return "sendPendingIntents: send $intent"
    }
}
