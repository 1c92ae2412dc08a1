/*
 * Caches toggle values from a lazily created backing ToggleStorage in two concurrent maps, one per
 * scope, keyed by the plain key. Only the hash and version accessors are synchronized on the
 * instance; value reads and writes rely on the concurrent maps, with no lock spanning the map
 * update and the storage call. Hash and version are read once from owner metadata, using MIN_VALUE
 * as the not-loaded marker, and values are filled into the maps from storage on demand.
 */
package toggle.storage

import java.util.concurrent.ConcurrentHashMap
import kotlin.Lazy
import toggles.ToggleStorage as TogglesToggleStorage

class SynchronizedFeatureCache(
    private val storeName: String,
    storageLazy: Lazy<ToggleStorage>
) : TogglesToggleStorage {

    private val storageLazy: Lazy<ToggleStorage>
    private var cachedHash: Long
    private var cachedVersion: Int
    /**
     * Keeping scopes in separate maps lets the same key exist as both a user and a common value
     * without any suffix.
     */
    private val userValues: MutableMap<String, String>
    private val commonValues: MutableMap<String, String>
    private val changeNotifier: ChangeNotifier

    init {
        this.storageLazy = storageLazy
        cachedVersion = Int.MIN_VALUE
        cachedHash = Long.MIN_VALUE
        userValues = ConcurrentHashMap<String, String>()
        commonValues = ConcurrentHashMap<String, String>()
        changeNotifier = ChangeNotifier(this)
    }

    @Synchronized
    override fun getTimestamp(): Long {
        // On first call the stored hash is read; a missing one becomes 0, and Long.MIN_VALUE set
        // later triggers a reload.
        if (cachedHash == Long.MIN_VALUE) {
            cachedHash = getStorage().getForOwner("hash", storeName)?.toLong() ?: 0L
        }
        return cachedHash
    }

    override fun put(key: String, value: String, isUser: Boolean) {
        store(isUser, key, value)
    }

    override fun removeKey(key: String) {
        // The key is dropped from both scope maps, then removeAll clears it in the backing store.
        userValues.remove(key)
        commonValues.remove(key)
        getStorage().removeAll(key, storeName)
    }

    override fun getValue(key: String, isUser: Boolean): String {
        // Absent keys give "", so contains is needed to tell a missing value from an empty one.
        return lookup(isUser, key) ?: ""
    }

    @Synchronized
    override fun setTimestamp(value: Long) {
        getStorage().putForOwner("hash", value.toString(), storeName)
        cachedHash = value
    }

    override fun contains(key: String, isUser: Boolean): Boolean {
        return lookup(isUser, key) != null
    }

    @Synchronized
    override fun getVersion(): Int {
        if (cachedVersion == Int.MIN_VALUE) {
            cachedVersion = getStorage().getForOwner("version", storeName)?.toInt() ?: 0
        }
        return cachedVersion
    }

    @Synchronized
    override fun setVersion(value: Int) {
        getStorage().putForOwner("version", value.toString(), storeName)
        cachedVersion = value
    }

    override fun readForEach(isUser: Boolean, action: (TogglesToggleStorage.StorageEntry) -> Unit) {
        // Loads hash and version first, then copies each stored entry of the scope into its map
        // and passes it to action.
        ensureLoaded()
        getStorage().getAll(isUser, storeName).forEach { entry ->
            val (key, value) = entry
            valuesFor(isUser)[key] = value
            action(TogglesToggleStorage.StorageEntry(key, value))
        }
    }

    override fun remove(key: String, isUser: Boolean) {
        valuesFor(isUser).remove(key)
        getStorage().remove(isUser, key, storeName)
    }

    override fun getChangeNotifier(): ChangeNotifier {
        return changeNotifier
    }

    private fun valuesFor(isUser: Boolean): MutableMap<String, String> {
        return if (isUser) userValues else commonValues
    }

    private fun getStorage(): ToggleStorage {
        return storageLazy.value
    }

    /**
     * Exposes the store name used for every backing storage call.
     */
    fun getStoreName(): String {
        return storeName
    }

    private fun store(isUser: Boolean, key: String, value: String) {
        valuesFor(isUser)[key] = value
        getStorage().put(isUser, key, value, storeName)
    }

    private fun ensureLoaded() {
        getTimestamp()
        getVersion()
    }

    private fun lookup(isUser: Boolean, key: String): String? {
        // A cached value is returned directly; otherwise a value found in storage is cached, and a
        // miss is not cached.
        valuesFor(isUser)[key]?.let {
            return it
        }
        return getStorage().get(isUser, key, storeName)?.also {
            valuesFor(isUser)[key] = it
        }
    }

    companion object
}
