/*
 * Defers an intent by adding it to pendingIntents instead of sending it, logging this only in
 * debug builds.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

private fun CoreInteractivePlayer.suspendSendIntent(intent: PlayerIntent) {
    ifLog(BuildConfig.DEBUG) {
        e { "suspendSendIntent: isClearing = true. Add intent $intent to pending" }
    }
    pendingIntents.add(intent)
}
