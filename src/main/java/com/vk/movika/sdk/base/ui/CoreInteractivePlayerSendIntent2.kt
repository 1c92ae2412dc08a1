/*
 * Builds text saying the captured intent goes into the pending ones because clearing is in
 * progress.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerSendIntent2(private val intent: PlayerIntent) :
    Function0<String> {

    override fun invoke(): String {
        return "sendIntent: isClearing = true. Add intent $intent to pending"
    }
}
