/*
 * Wraps the shared Preference store to read an optional core host; StartupInitializer calls init
 * before getCoreHost.
 */
package app.startup

import android.content.Context
import com.vk.core.extensions.nullIfEmpty
import com.vk.core.preference.Preference

class CoreHostPreferences {
    companion object CoreHostCompanion {
        private const val PREF_CORE_HOST_KEY = "com.vk.superapp.core.host"
        private const val PREF_CORE_HOST = "vk_sak_core_host"
    }

    fun init(context: Context) {
        Preference.init(context)
    }

    /**
     * An empty stored string comes back as null, so callers see no host.
     */
    fun getCoreHost(): String? =
        Preference.getString(PREF_CORE_HOST_KEY, PREF_CORE_HOST).nullIfEmpty()
}
