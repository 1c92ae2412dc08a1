/*
 * Keeps the API host override and a few debug switches in the "debug" preferences file.
 * resolveApiHost reads the stored host, falling back to a default picked by the new-domain TV
 * feature flag, then rewrites the store when the value matches a domain tied to that flag and
 * reads it again. Other helpers report whether the build or account is a debug or tester one and
 * clear the rate limit backoff storage.
 */
package app.api

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.vk.api.sdk.VKApiConfig
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.apps.BuildInfo
import com.vk.core.preference.Preference
import com.vk.tv.base.toggles.TvAppFeatures

object ApiHostStore {

    fun debugPrefs(): SharedPreferences {
        return Preference.getPrefs("debug")
    }

    fun setFlipperEnabled(enable: Boolean) {
        if (BuildInfo.isReleaseBuild()) {
            return
        }
        putBooleanPref("flipper_network_tools", enable)
    }

    /**
     * Defaults to true when never set, but release builds always get false, matching the setter
     * that ignores writes there.
     */
    fun isFlipperEnabled(): Boolean = getBooleanPref("flipper_network_tools", true) && !BuildInfo.isReleaseBuild()

    fun readHostOverride(defaultHost: String): String {
        // The elvis fallback covers a null coming back from getString.
        return debugPrefs().getString("apiHost", defaultHost) ?: defaultHost
    }

    fun defaultHost(): String {
        return when (TvAppFeatures.Type.FEATURE_SMART_TV_NEW_DOMAIN.isEnabled()) {
            true -> "api.vkvideo.ru"
            false -> VKApiConfig.getDefaultApiDomain()
        }
    }

    fun resolveApiHost(): String {
        val apiHost = readHostOverride(defaultHost())

        // Example: flag off and "api.vkvideo.ru" stored gives true, so the SDK default is stored
        // and returned; flag on and the SDK default stored gives true, so it is replaced by
        // "api.vkvideo.ru"; any other custom host stays as it is.
        val defaultHostChanged = when {
            TvAppFeatures.Type.FEATURE_SMART_TV_NEW_DOMAIN.isEnabled() && apiHost == VKApiConfig.getDefaultApiDomain() -> true
            apiHost == "api.vkvideo.ru" -> true
            else -> false
        }

        if (defaultHostChanged) {
            storeHost(defaultHost())
        }

        return readHostOverride(defaultHost())
    }

    fun putBooleanPref(key: String, value: Boolean) {
        // apply writes to disk in the background, while the in-memory value is visible at once.
        debugPrefs().edit().putBoolean(key, value).apply()
    }

    fun getBooleanPref(key: String, defaultValue: Boolean): Boolean =
        debugPrefs().getBoolean(key, defaultValue)

    fun putApiHost(host: String) {
        debugPrefs().edit()
            .putString("apiHost", host)
            .apply()
    }

    /**
     * commit is used so the whole backoff file is cleared before the call returns.
     */
    @SuppressLint("ApplySharedPref")
    fun clearRateLimitBackoff() {
        Preference.getPrefs("rate_limit_backoff_storage")
            .edit()
            .clear()
            .commit()
    }

    fun isDebugOrTester(): Boolean {
        // True for debug, alpha or beta builds, or for accounts flagged as developer, tester or
        // staff.
        val debugBuild = BuildInfo.isDebugBuild() || BuildInfo.isAlphaBuild() || BuildInfo.isBetaBuild()
        val testerAccount = AccountBridgeHolder.getService().getSessionCallbacks().isAppDeveloper ||
            AccountBridgeHolder.getService().getSessionCallbacks().isTester ||
            AccountBridgeHolder.getService().getSessionCallbacks().isStaff
        return debugBuild || testerAccount
    }

    fun storeHost(host: String) {
        // An empty host is stored as the current default instead, so resolveApiHost never returns
        // an empty override.
        val host2 = host.takeIf { it.isNotEmpty() } ?: defaultHost()
        putApiHost(host2)
    }

}
