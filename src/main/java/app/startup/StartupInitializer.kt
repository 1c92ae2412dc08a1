/*
 * On construction, initialises preferences and, only when a non-empty core host is stored, applies
 * it through VKHost.setHost.
 */
package app.startup

import android.content.Context
import com.vk.api.sdk.VKHost

class StartupInitializer(context: Context) {
    private val coreHost = CoreHostPreferences()
    private val listeners = mutableListOf<(String) -> Unit>()

    init {
        coreHost.init(context)
        coreHost.getCoreHost()?.let { VKHost.setHost(it) }
    }
}
