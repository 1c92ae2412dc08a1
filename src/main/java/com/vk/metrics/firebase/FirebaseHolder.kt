/*
 * Keeps the app returned by FirebaseApp.initializeApp and an enabled flag. config builds a
 * FirebaseRemoteConfig for that app on each read, or returns null until init succeeds. If init
 * throws, the error is only logged and both fields keep their prior values.
 */
package com.vk.metrics.firebase

import android.content.Context
import com.vk.log.L
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseHolder {
    private var firebaseApp: FirebaseApp? = null
    private var enabled = false
    val config: FirebaseRemoteConfig?
        get() {
            val app = firebaseApp
            return if (app != null) FirebaseRemoteConfig.getInstance(app) else null
        }

    @Synchronized
    fun init(context: Context, enabled: Boolean) {
        try {
            firebaseApp = FirebaseApp.initializeApp(context)
            this.enabled = enabled
        } catch (t: Throwable) {
            L.logError(t)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
