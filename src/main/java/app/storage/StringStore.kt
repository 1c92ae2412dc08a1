package app.storage

/**
 * The table of single values a storage keeps about itself, per storage name.
 */
interface StringStore {

    fun get(key: String, storageName: String): String?

    fun put(name: String, value: String, storageName: String)
}
