/*
 * Keeps the SDK's active host in step with stored preferences. Construction applies any saved
 * host, and changeHost applies, saves and broadcasts a new one. A listener receives the current
 * host as soon as it is added.
 */
package app.host

import android.content.Context
import com.vk.api.sdk.VKHost

class HostManager(context: Context) {

    private val storage = HostStorage().apply { init(context) }
    private val listeners = mutableListOf<(String) -> Unit>()

    init {
        storage.loadHost()?.also { host ->
            VKHost.setHost(host)
        }
    }

    fun getCurrentHost(): String {
        return VKHost.getHost()
    }

    fun addListener(listener: (String) -> Unit) {
        listeners.add(listener)
        listener.invoke(getCurrentHost())
    }

    fun changeHost(host: String) {
        VKHost.setHost(host)
        storage.saveHost(host)
        listeners.forEach { it.invoke(host) }
    }
}
