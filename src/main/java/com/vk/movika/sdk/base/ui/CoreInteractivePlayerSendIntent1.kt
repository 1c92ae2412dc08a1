/*
 * Builds text saying the captured player intent could not be sent, using the intent's string form.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerSendIntent1(private val intent: PlayerIntent) :
    Function0<String> {

    override fun invoke(): String {
        return "sendIntent: can not send intent $intent!"
    }
}
