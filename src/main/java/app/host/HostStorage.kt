/*
 * Persists the server host in Preference under a fixed name and key, and init must run before any
 * load or save. A null result from loadHost makes HostManager keep the SDK's current host.
 */
package app.host

import android.content.Context
import com.vk.core.extensions.nullIfEmpty
import com.vk.core.preference.Preference

class HostStorage {

    fun init(context: Context) {
        Preference.init(context)
    }

    fun loadHost(): String? {
        return Preference.getString(KEY, "vk_sak_core_host").nullIfEmpty()
    }

    fun saveHost(host: String) {
        Preference.putString(KEY, "vk_sak_core_host", host)
    }

    companion object {
        private const val KEY = "com.vk.superapp.core.host"
    }
}
