/*
 * Implements ToggleStorage on top of FeatureDatabase. A boolean flag picks between the user-value
 * and default-value accessors, while the owner methods go straight to the third store. Writes and
 * removals are queued on the given executor and return before they run, whereas reads run
 * synchronously on the caller's thread, so a get right after a put may not yet see the new value.
 * removeAll clears one key from both the user and default stores in a single Room transaction.
 */
package com.vk.toggle.internal.storage.database

import toggle.storage.ToggleStorage
import java.util.concurrent.Executor
import stringpair.StringPairListener

class FeatureStorageImpl(
    private val database: FeatureDatabase,
    private val executor: Executor,
) : ToggleStorage {

    /**
     * The accessors are fetched once at construction, so the database instance must already be
     * built when this class is created.
     */
    private val valueDao = database.valueDao
    private val userValueDao = database.userValueDao
    private val defaultValueDao = database.defaultValueDao

    override fun put(userValue: Boolean, name: String, value: String, storageName: String) {
        runOnExecutor { selectDao(userValue).put(name, value, storageName) }
    }

    override fun getForOwner(key: String, storageName: String): String? {
        return valueDao.get(key, storageName)
    }

    override fun remove(userValue: Boolean, key: String, storageName: String) {
        runOnExecutor { selectDao(userValue).onStringPair(key, storageName) }
    }

    override fun get(userValue: Boolean, key: String, storageName: String): String? {
        return selectDao(userValue).get(key, storageName)
    }

    override fun getAll(userValue: Boolean, storageName: String): List<Pair<String, String>> {
        return selectDao(userValue)
            .getAll(storageName)
            .map { it.key to it.value }
    }

    override fun removeAll(key: String, storageName: String) {
        runOnExecutor {
            // The transaction makes the key disappear from both stores together, or from neither
            // if a step throws.
            database.runInTransaction(Runnable {
                userValueDao.onStringPair(key, storageName)
                defaultValueDao.onStringPair(key, storageName)
            })
        }
    }

    override fun putForOwner(name: String, value: String, storageName: String) {
        runOnExecutor {
            valueDao.put(name, value, storageName)
        }
    }

    /**
     * True selects the user-value accessor and false the default-value one; both are used through
     * the StringPairListener type.
     */
    private fun selectDao(userValue: Boolean): StringPairListener {
        return if (userValue) userValueDao else defaultValueDao
    }

    /**
     * The caller gets no result or completion signal, and only the executor determines when the
     * block runs.
     */
    private fun runOnExecutor(block: () -> Unit) {
        executor.execute { block() }
    }
}
