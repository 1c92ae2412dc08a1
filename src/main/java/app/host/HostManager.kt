package app.host

import android.content.Context
import com.vk.api.sdk.v_2

class HostManager(context: Context) {

    private val storage = HostStorage().apply { init(context) }
    private val listeners = mutableListOf<(String) -> Unit>()

    init {
        storage.loadHost()?.also { host ->
            v_2.d(host)
        }
    }

    fun getCurrentHost(): String {
        return v_2.b()
    }

    fun addListener(listener: (String) -> Unit) {
        listeners.add(listener)
        // A new listener gets the current host immediately, not only later changes.
        listener.invoke(getCurrentHost())
    }

    fun changeHost(host: String) {
        v_2.d(host)
        storage.saveHost(host)
        // Listeners run in registration order on the caller's thread.
        listeners.forEach { it.invoke(host) }
    }
}
