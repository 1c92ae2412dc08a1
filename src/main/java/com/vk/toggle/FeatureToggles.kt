package com.vk.toggle

import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.core.Observable
import org.json.JSONException
import org.json.JSONObject

/**
 * Central registry for feature toggles
 */
object FeatureToggles : ToggleManager() {

    /**
     * Clears the toggle cache
     */
    @JvmStatic
    fun refreshToggles() {
        // Only the cache is cleared; Toggle objects already handed out keep the key, state and
        // value they were built with.
        clearCache()
    }

    /**
     * Checks whether the toggle with the given key is enabled
     */
    @JvmStatic
    fun isToggleEnabled(key: ToggleKey): Boolean = isEnabled(key)

    @JvmStatic
    fun isFeatureEnabled(key: ToggleKey): Boolean = isEnabled(key)

    /**
     * The toggle with the given key, or null when the manager knows no such toggle.
     */
    @JvmStatic
    fun getToggle(key: ToggleKey): Toggle? = if (hasFeature(key.key)) getFeature(key) else null

    /** The same lookup as [getToggle]. */
    @JvmStatic
    fun find(key: ToggleKey): Toggle? = getToggle(key)

    /**
     * The manager that holds the toggles: this registry itself.
     */
    val manager: FeatureToggles
        get() = this

    val instance: FeatureToggles
        get() = this

    val ToggleRegistry: FeatureToggles
        get() = this

    /**
     * Configures the manager; the first config also sets it up.
     */
    @JvmName("applyToggleConfig")
    fun setConfig(config: ToggleManager.Config) = applyConfig(config)

    /**
     * Forgets the toggles of the current configuration: the repository is reset and the cache
     * cleared, so the next config starts afresh.
     */
    @JvmStatic
    fun resetToggles() {
        storage.reset()
        clearCache()
    }

    /**
     * Key of a feature toggle
     */
    interface ToggleKey {
        val key: String
    }

    /**
     * Version and list of supported toggles
     */
    data class SupportedToggles(
        val version: Int,
        val toggles: List<Toggle>
    )

    /**
     * Individual toggle entry with key and enabled state
     * @property key the string identifier for the toggle
     * @property enabled whether the toggle is enabled
     * @property value optional raw value, parsed as JSON by [parseValueJson]
     */
    open class Toggle(
        val key: String,
        private var enabled: Boolean = false,
        private var value: String? = null
    ) {

        fun isEnabled() = enabled

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun getValue() = value
        /**
         * Returns null when the toggle is disabled, has no value, or the value is not a JSON
         * object; a parse error is swallowed rather than thrown.
         */
        fun parseValueJson(): JSONObject? {
            return if (enabled && value != null) {
                try {
                    JSONObject(value)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
        }

        /** The value as JSON, the same as [parseValueJson]; callers name it getJson, params() or params. */
        fun getJson(): JSONObject? = parseValueJson()

        fun params(): JSONObject? = parseValueJson()

        fun getJsonValue(): JSONObject? = parseValueJson()

        val params: JSONObject?
            get() = parseValueJson()

        /**
         * The raw value is included, so logging this prints the whole payload.
         */
        override fun toString(): String =
            "Toggle(key='$key', enable=$enabled, value=$value)"
    }

    /**
     * Repository interface for custom toggle sources
     */
    interface ToggleRepository {

        /**
         * Resets the repository; does nothing by default
         */
        fun reset() {}

        /**
         * Fetches toggles based on the given supported ones
         */
        fun fetchSupported(supported: SupportedToggles): Observable<SupportedToggles>
    }
}
