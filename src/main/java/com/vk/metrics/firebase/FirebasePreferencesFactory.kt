package com.vk.metrics.firebase

import com.vk.core.preference.Preference

/**
 * Builds FirebasePreferences over the "firebase_preferences" store; FirebaseConfigManager uses it
 * as the lazy initializer.
 */
object FirebasePreferencesFactory : () -> FirebasePreferences {
    override fun invoke(): FirebasePreferences {
        val prefs = Preference.getPreferences("firebase_preferences")
        return FirebasePreferences(prefs)
    }
}
