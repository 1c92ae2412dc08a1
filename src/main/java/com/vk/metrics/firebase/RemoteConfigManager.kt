/*
 * Process-wide entry point. init builds a Session that gives one FirebaseHolder to a ConfigWrapper
 * and a FirebaseConfigFetcher, then initializes ConfigFlagStorage. start passes through to that
 * session's fetcher. init must run first, because start and currentFetcher dereference session
 * with !!.
 */
package com.vk.metrics.firebase

import android.annotation.SuppressLint
import android.content.Context
import com.vk.core.preference.Preference
import configstore.ConfigFlagStorage
import java.util.concurrent.ExecutorService

@SuppressLint("StaticFieldLeak")
object RemoteConfigManager {

    private var session: Session? = null
    /**
     * Created on the first Session construction and then shared by every later session.
     */
    private val prefsLazy = lazy { ConfigPreferences(Preference.getPreferences("firebase_preferences"), Preference.getPreferences("firebase_preferences_bro_hosts")) }
    private val prefs by prefsLazy

    @JvmStatic
    @Synchronized
    fun init(context: Context, enabled: Boolean) {
        // Calling init again replaces the session with a new holder and fetcher while reusing the
        // same preferences.
        session = Session(context, enabled)
        ConfigFlagStorage.init(context)
    }

    @JvmStatic
    @Synchronized
    fun start(enabled: Boolean, executor: ExecutorService) {
        currentFetcher.start(enabled, executor)
    }

    val currentFetcher: FirebaseConfigFetcher
        get() = session!!.fetcher

    private class Session(context: Context, enabled: Boolean) {
        val fetcher: FirebaseConfigFetcher
        private val holder: FirebaseHolder = FirebaseHolder()
        val wrapper: ConfigWrapper

        init {
            // The wrapper and fetcher get the holder before holder.init, so they read its app and
            // flag later through the holder.
            wrapper =
                ConfigWrapper(holder)
            fetcher = FirebaseConfigFetcher(
                holder,
                prefs
            )
            // Firebase is initialized only after the wrapper and fetcher exist
            holder.init(context, enabled)
        }
    }
}
