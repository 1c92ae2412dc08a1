package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

/**
 * Stand-in for FirebaseRemoteConfig (com.google.firebase:firebase-config, not served): there is
 * no remote config here, so a fetch fails and every key reads as absent (empty string, false),
 * the values the real client gives for keys it does not have.
 */
class FirebaseRemoteConfig private constructor() {

    @Volatile
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(IllegalStateException("No remote config service"))

    fun getString(key: String): String = ""

    fun getBoolean(key: String): Boolean = false

    companion object {
        private val default by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = default

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = default
    }
}
