package com.vk.metrics.firebase

import android.content.Context
import com.vk.log.L
import com.google.firebase.FirebaseApp as e_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as f_2

class FirebaseHolder {
    private var firebaseApp: e_2? = null
    private var enabled = false
    /**
     * Null until init succeeds. It is recomputed from firebaseApp on every read.
     */
    val config: f_2?
        get() {
            val app = firebaseApp
            return if (app != null) f_2.getInstance(app) else null
        }

    @Synchronized
    fun init(context: Context, enabled: Boolean) {
        // Failures are logged, not thrown. In that case firebaseApp stays null and enabled stays
        // false.
        try {
            firebaseApp = e_2.initializeApp(context)
            this.enabled = enabled
        } catch (t: Throwable) {
            L.logError(t)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
