package app.startup

import android.content.Context
import com.vk.api.sdk.v_2

class StartupInitializer(context: Context) {
    private val coreHost = CoreHostPreferences()
    private val listeners = mutableListOf<(String) -> Unit>()

    init {
        // Preference must be initialized before the stored host is read.
        coreHost.init(context)
        coreHost.getCoreHost()?.let { v_2.a.d(it) }
    }
}
