package toggles

import com.vk.core.apps.BuildInfo
import com.vk.superapp.core.utils.ErrorReporter
import com.vk.log.L
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.internal.ToggleJson
import toggle.storage.ChangeNotifier

/**
 * Retrieves/stores toggles value on device
 *
 */
interface ToggleStorage {
    /**
     * Contains value in the local storage
     *
     * @param key - key value
     * @return - the key exists, true/false
     */
    fun contains(key: String, user: Boolean = false): Boolean

    /**
     * Requests value from the local storage
     *
     * @param key value to be searched for
     * @return the requested value
     */
    fun getValue(key: String, user: Boolean): String?

    /**
     * Stores string value in the local storage
     *
     * @param key value name
     * @param value value
     */
    fun put(key: String, value: String, user: Boolean)

    /**
     * The stored toggle of the key in the scope, or null when none is stored
     */
    fun read(key: String, user: Boolean = false): Toggle? =
        if (contains(key, user)) ToggleJson.parseFeature(key, getValue(key, user) ?: "") else null

    /**
     * Removes value from the local storage
     *
     * @param key value to be removed
     */
    fun remove(key: String, user: Boolean = false)

    /**
     * Unlike remove, this takes no user flag.
     */
    fun removeKey(key: String)

    /**
     * Stored timestamp
     *
     * @return timestamp
     */
    fun getTimestamp(): Long

    fun setTimestamp(value: Long)

    /**
     * Version of toggle storage structure
     *
     * @return version
     */
    fun getVersion(): Int

    fun setVersion(value: Int)

    /**
     * Storage for the toggle
     */
    fun getChangeNotifier(): ChangeNotifier

    /**
     *  Allows users of the local storage to access all its contents as a set of their string representation
     */
    fun readForEach(user: Boolean = false, action: (StorageEntry) -> Unit)
    companion object {
        /**
         * The method returns a ToggleStorage object.
         *
         * @return ToggleStorage
         */
        val holder: ToggleStorage
            get() = EMPTY

        // Reads return neutral defaults: false, an empty string and zero. Writes are ignored, so
        // nothing set here is kept.
        private val EMPTY: ToggleStorage = object : ToggleStorage {
            override fun contains(key: String, user: Boolean): Boolean {
                warnEmptyAccess()
                return false
            }

            override fun getValue(key: String, user: Boolean): String {
                warnEmptyAccess()
                return ""
            }

            override fun put(key: String, value: String, user: Boolean) {
                warnEmptyAccess()
            }

            override fun remove(key: String, user: Boolean) {
                warnEmptyAccess()
            }

            override fun removeKey(key: String) {
                warnEmptyAccess()
            }

            override fun getTimestamp(): Long {
                warnEmptyAccess()
                return 0L
            }

            override fun setTimestamp(value: Long) {
                warnEmptyAccess()

            }
            override fun getVersion(): Int {
                warnEmptyAccess()
                  return 0
            }

            override fun setVersion(value: Int) {
                warnEmptyAccess()
            }

            // Built once with this stub and, unlike the other members, does not warn on access.
            private val storage: ChangeNotifier =
                ChangeNotifier(this)

            override fun getChangeNotifier(): ChangeNotifier = storage

            // The action is never invoked, so callers see no entries.
            override fun readForEach(user: Boolean, action: (StorageEntry) -> Unit) {
                warnEmptyAccess()
            }

            private fun warnEmptyAccess() {
                // Non-release builds report the early access as an error; release builds only log
                // a warning.
                if (!BuildInfo.isRelease()) {
                    ErrorReporter.report(
                        IllegalStateException(
                            "Access to an empty FeatureStorage is prohibited. It looks like you accessed the ToggleManager before calling the init() method."
                        )
                    )
                } else {
                    L.warn("Access to an empty FeatureStorage is prohibited. It looks like you accessed the ToggleManager before calling the init() method.")
                }
            }
        }
    }

    /**
     * One stored key with its string value, passed to readForEach.
     */
    data class StorageEntry(
        val key: String,
        val value: String
    )
}
