/*
 * Lets a fragment take the intents that the navigator forwards to it.
 */
package com.vk.navigation

import android.content.Intent

interface IntentReceiver {
    fun acceptIntent(intent: Intent)
}
