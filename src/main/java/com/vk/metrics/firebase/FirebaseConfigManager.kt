/*
 * Process-wide entry point. initialize builds a ManagerComponents, which creates the client
 * holder, initializes Firebase with the enabled flag, and wires a RemoteConfigUpdater to the
 * shared preferences; initialize then sets up PrefsStore. observeConfig and setEnabled reach the
 * updater through components!!, so calling either before initialize throws NullPointerException.
 */
package com.vk.metrics.firebase

import android.annotation.SuppressLint
import android.content.Context
import app.prefs2.PrefsStore
import com.vk.core.util.Optional
import io.reactivex.rxjava3.core.Observable

@SuppressLint("StaticFieldLeak")
public object FirebaseConfigManager {

    class ManagerComponents(context: Context, enabled: Boolean) {
        private val firebaseClientHolder = FirebaseClientHolder()
        private val sourceHolder = ConfigSourceHolder(firebaseClientHolder)
        /**
         * Reading preferences here triggers the lazy factory on the first construction; later
         * constructions reuse the same instance.
         */
        private val updater =
            RemoteConfigUpdater(
                firebaseClientHolder,
                FirebaseConfigManager.preferences
            )

        init {
            firebaseClientHolder.init(context, enabled)
        }

        fun getUpdater(): RemoteConfigUpdater {
            return updater
        }
    }

    private var components: ManagerComponents? = null

    private val updater
        get() = components!!.getUpdater()

    /**
     * Created on first access, through FirebasePreferencesFactory.
     */
    private val preferencesLazy = lazy(FirebasePreferencesFactory)
    private val preferences: FirebasePreferences by preferencesLazy

    @JvmStatic
    @Synchronized
    public fun initialize(context: Context, enabled: Boolean) {
        // Each call replaces the components and their updater, so streams taken from an earlier
        // observeConfig get no values from later fetches.
        components = ManagerComponents(context, enabled)
        PrefsStore.init(context)
    }

    /**
     * The proxy certificates of the remote config as they come: the stored ones first, then each
     * fetch's (empty after a failed fetch).
     */
    @JvmStatic
    public fun observeConfig(): Observable<Optional<String>> = updater.certsStream()

    /**
     * Synchronized with initialize, so it never sees a half-built components. Passing false does
     * nothing, because enable returns early.
     */
    @JvmStatic
    @Synchronized
    public fun setEnabled(enabled: Boolean) {
        updater.enable(enabled)
    }
}
