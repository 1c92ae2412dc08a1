package stringpair

import toggles.ToggleStorage

/**
 * Access to one table of string pairs (key to value) kept per storage name.
 */
interface StringPairListener {

    fun put(name: String, value: String, storageName: String)

    fun get(key: String, storageName: String): String?

    fun getAll(storageName: String): List<ToggleStorage.StorageEntry>

    /** Removes the pair with this key. */
    fun onStringPair(key: String, storageName: String)
}
