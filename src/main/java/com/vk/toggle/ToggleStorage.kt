/*
 * Defines the storage contract for feature toggles. It also provides EMPTY_STORAGE, a placeholder
 * used while no real storage is set. Every member of the placeholder except getStorage calls
 * checkEmpty first. If that call returns, reads give neutral values (0, false or a bare Toggle for
 * the key), and writes, resets and removals are dropped. getStorage returns a ToggleStoreAdapter
 * built over the placeholder without any check.
 */
package com.vk.toggle

import com.vk.core.apps.BuildInfo
import com.vk.log.L
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.internal.storage.ToggleStore
import com.vk.toggle.internal.storage.ToggleStoreAdapter

private const val ERROR_MESSAGE = "Access to an empty FeatureStorage is prohibited. It looks like you accessed the ToggleManager before calling the init() method."

interface ToggleStorage {

    var lastSyncTime: Long

    /**
     * Store version of the current values.
     */
    var version: Int

    fun reset(key: String)

    fun write(toggle: Toggle, default: Boolean = false)

    fun writeAll(toggles: Collection<Toggle>, default: Boolean = false)

    fun read(key: String, default: Boolean = false): Toggle?

    fun readForEach(default: Boolean = false, action: (Toggle) -> Unit)

    fun contains(key: String, default: Boolean = false): Boolean

    fun remove(key: String, default: Boolean = false)

    fun getStorage(): ToggleStore

    companion object HOLDER {

        val EMPTY_STORAGE: ToggleStorage = object : ToggleStorage {

            // The adapter is created once, wrapping this placeholder, and getStorage returns it
            // without calling checkEmpty.
            private val storage = ToggleStoreAdapter(this)

            // In release builds the getter logs and yields 0. The setter logs and discards the
            // assigned value.
            override var lastSyncTime: Long
                get() {
                    checkEmpty();return 0
                }
                set(value) {
                    checkEmpty()
                }

            override var version: Int
                get() {
                    checkEmpty(); return 0
                }
                set(value) {
                    checkEmpty()
                }

            override fun getStorage(): ToggleStore = storage


            override fun write(toggle: Toggle, default: Boolean) {
                checkEmpty()
            }

            override fun writeAll(toggles: Collection<Toggle>, default: Boolean) {
                checkEmpty()
            }

            override fun reset(key: String) {
                checkEmpty()
            }

            override fun read(key: String, default: Boolean): Toggle? {
                // Returns a Toggle built from only the key rather than null, so callers still get
                // a non-null object in release builds.
                checkEmpty(); return Toggle(key)
            }

            // The action is never invoked, so iteration over the placeholder sees no toggles.
            override fun readForEach(default: Boolean, action: (Toggle) -> Unit) {
                checkEmpty()
            }

            override fun contains(key: String, default: Boolean): Boolean {
                checkEmpty(); return false
            }

            override fun remove(key: String, default: Boolean) {
                checkEmpty()
            }

            // Throws outside release builds, only logs in release builds
            private fun checkEmpty() {
                // check passes only when isReleaseBuild is true. Otherwise it throws
                // IllegalStateException carrying ERROR_MESSAGE, and the log call below is not
                // reached.
                check(BuildInfo.isReleaseBuild()) {
                    ERROR_MESSAGE
                }
                L.error(ERROR_MESSAGE)
            }
        }
    }
}
