/*
 * Lets a fragment receive routed intents; the default implementation ignores them.
 */
package com.vk.navigation

import android.content.Intent

interface FragmentIntentHandler {
    fun handleFragmentIntent(intent: Intent) {}
}
