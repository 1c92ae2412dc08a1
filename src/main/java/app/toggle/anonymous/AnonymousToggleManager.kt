/*
 * A ToggleManager that gives configs without a storage name the name "anonymous". On a change, it
 * refreshes toggles only when they are globally enabled and the anonymous state is allowed.
 */
package app.toggle.anonymous

import android.text.TextUtils
import com.vk.toggle.internal.ToggleManager

class AnonymousToggleManager(
    private val allowAnonymous: Boolean,
) : ToggleManager() {

    @Synchronized
    override fun applyConfig(config: Config) {
        // An empty name is replaced by "anonymous"; any other config is passed on as a copy.
        if (TextUtils.isEmpty(config.storageName)) {
            val newConfig = config.copy(storageName = "anonymous")
            super.applyConfig(newConfig)
        } else {
            super.applyConfig(config.copy())
        }
    }

    fun onToggleChanged(anonymous: Boolean) {
        if (!isEnabledGlobally()) return
        // With allowAnonymous false, refresh runs only when anonymous is false.
        if (allowAnonymous || !anonymous) {
            refresh()
        }
    }

    companion object
}
