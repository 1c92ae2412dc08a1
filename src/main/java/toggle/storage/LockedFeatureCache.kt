/*
 * Caches toggle values from a lazily created backing ToggleStorage in one concurrent map, with a
 * read-write lock around every public operation. Writes and removals update both the map and the
 * backing store, while reads fill the map from storage on a miss. The stored hash (exposed as the
 * timestamp) and version are read once from the store's owner metadata and then kept in fields.
 * User and common values share the map through a scope suffix on each key.
 */
package toggle.storage

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.Lazy
import kotlin.concurrent.read
import kotlin.concurrent.write
import toggles.ToggleStorage as TogglesToggleStorage

class LockedFeatureCache(
    private val storeName: String,
    storageLazy: Lazy<ToggleStorage>
) : TogglesToggleStorage {

    private val storageLazy: Lazy<ToggleStorage>
    /**
     * Long.MIN_VALUE and Int.MIN_VALUE mark hash and version as not yet loaded, so storing exactly
     * those values makes the next getter reload from storage.
     */
    private var cachedHash: Long
    private var cachedVersion: Int
    private val values: MutableMap<String, String>
    private val lock: ReentrantReadWriteLock
    private val changeNotifier: ChangeNotifier

    init {
        this.storageLazy = storageLazy
        cachedHash = Long.MIN_VALUE
        cachedVersion = Int.MIN_VALUE
        values = ConcurrentHashMap<String, String>()
        lock = ReentrantReadWriteLock()
        changeNotifier = ChangeNotifier(this)
    }

    override fun getTimestamp(): Long {
        // A write lock is taken even for reading, because the first call assigns cachedHash; a
        // missing stored hash becomes 0, and non-numeric text makes toLong throw.
        lock.write {
            if (cachedHash == Long.MIN_VALUE) {
                cachedHash = getStorage().getForOwner("hash", storeName)?.toLong() ?: 0L
            }
            return cachedHash
        }
    }

    override fun put(key: String, value: String, isUser: Boolean) {
        lock.write {
            store(isUser, key, value)
        }
    }

    override fun removeKey(key: String) {
        lock.write {
            // Both scoped map entries are dropped before the backing removeAll, so the key
            // disappears from user and common scopes alike.
            values.remove(keyFor(key, false))
            values.remove(keyFor(key, true))
            getStorage().removeAll(key, storeName)
        }
    }

    override fun getValue(key: String, isUser: Boolean): String {
        // An absent key yields "", so callers must use contains to tell a missing value from an
        // empty one.
        return lock.read {
            lookup(isUser, key) ?: ""
        }
    }

    override fun setTimestamp(value: Long) {
        lock.write {
            // The backing store is written before the cached field, so if putForOwner throws, the
            // cache keeps its old value.
            getStorage().putForOwner("hash", value.toString(), storeName)
            cachedHash = value
        }
    }

    override fun contains(key: String, isUser: Boolean): Boolean {
        return lock.read {
            lookup(isUser, key) != null
        }
    }

    override fun getVersion(): Int {
        lock.write {
            if (cachedVersion == Int.MIN_VALUE) {
                cachedVersion = getStorage().getForOwner("version", storeName)?.toInt() ?: 0
            }
            return cachedVersion
        }
    }

    override fun readForEach(isUser: Boolean, action: (TogglesToggleStorage.StorageEntry) -> Unit) {
        // Metadata is loaded first, then every stored entry of the scope is copied into the map
        // and passed to action in the order getAll returns them.
        lock.read {
            ensureLoaded()
            getStorage().getAll(isUser, storeName).forEach { entry ->
                val (key, value) = entry
                values[keyFor(key, isUser)] = value
                action(TogglesToggleStorage.StorageEntry(key, value))
            }
        }
    }

    override fun remove(key: String, isUser: Boolean) {
        lock.write {
            values.remove(keyFor(key, isUser))
            getStorage().remove(isUser, key, storeName)
        }
    }

    override fun getChangeNotifier(): ChangeNotifier {
        return changeNotifier
    }

    override fun setVersion(value: Int) {
        lock.write {
            getStorage().putForOwner("version", value.toString(), storeName)
            cachedVersion = value
        }
    }

    private fun getStorage(): ToggleStorage {
        return storageLazy.value
    }

    private fun store(isUser: Boolean, key: String, value: String) {
        values[keyFor(key, isUser)] = value
        getStorage().put(isUser, key, value, storeName)
    }

    private fun ensureLoaded() {
        getTimestamp()
        getVersion()
    }

    private fun lookup(isUser: Boolean, key: String): String? {
        // A map hit avoids storage; a storage hit is cached, but a miss is not, so repeated
        // lookups of an absent key reach storage each time.
        values[keyFor(key, isUser)]?.let {
            return it
        }
        return getStorage().get(isUser, key, storeName)?.also {
            values[keyFor(key, isUser)] = it
        }
    }

    // User and common values share one map, so the scope is appended to the key
    private fun keyFor(key: String, isUser: Boolean): String {
        // For example, keyFor("dark", true) gives "darkuser" and keyFor("dark", false) gives
        // "darkcommon".
        return key + (if (isUser) "user" else "common")
    }

    companion object
}
