/*
 * Gives a SharedPreferences view that namespaces keys under a prefix and serves reads that already
 * include writes still being committed in the background. Each CachingEditor batches put, remove
 * and clear calls and stages them on a delegate editor. On commit it takes a numbered snapshot,
 * PendingOperationsView, and passes it to the listener's onPending, which merges it into the
 * pending overlay. It then runs the delegate commit on an executor, and onCommitted drops the
 * overlay entries that commit covered. Every getter reads the delegate under the read lock, then
 * applies the clear marker and the pending entry for its key, so a value just written is visible
 * before the disk write ends.
 */
package com.vk.core.preference

import android.content.SharedPreferences
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * The locks map is keyed by prefix, so instances built with the same prefix and the same map share
 * one read-write lock.
 */
class CachingPreferences(
    private val delegate: SharedPreferences,
    private val executorProvider: () -> ExecutorService,
    private val locks: HashMap<String, ReentrantReadWriteLock>,
    val prefix: String?
) : SharedPreferences {
    companion object {
        /**
         * Process-wide counter shared by every instance; each commitAsync draws the next value, so
         * a higher sequence always means a later batch.
         */
        private val sequence = AtomicInteger()
    }

    /**
     * One pending change to a single key, or, for ClearOp, the clear marker.
     */
    sealed class Operation {
        object RemoveOp : Operation()
        object ClearOp : Operation()

        /**
         * A null value is allowed; contains treats it as absent, and the getters return the
         * default for it.
         */
        class PutOp(val value: Any?) : Operation() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PutOp) return false

                if (value != other.value) return false

                return true
            }

            override fun hashCode(): Int {
                return value?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "PutOp(value=$value)"
            }

        }
    }

    /**
     * Immutable snapshot of one editor batch, tagged with its sequence and with whether clear()
     * was called in that batch.
     */
    class PendingOperationsView(
        val sequence: Int,
        val pendingOperations: Map<String, Operation>,
        val cleared: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PendingOperationsView) return false

            if (sequence != other.sequence) return false
            if (pendingOperations != other.pendingOperations) return false
            if (cleared != other.cleared) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sequence
            result = 31 * result + pendingOperations.hashCode()
            result = 31 * result + cleared.hashCode()
            return result
        }

        override fun toString(): String {
            return "PendingOperationsView(id=$sequence, pendingOperations=$pendingOperations, cleared=$cleared)"
        }
    }

    /**
     * Pairs a pending operation with the sequence of the batch that produced it, so newer and
     * older batches can be told apart.
     */
    class CacheEntry(
        val sequence: Int,
        val operation: Operation
    )

    /**
     * Records each change twice: once in the delegate editor, which does the real write, and once
     * in operations, which feeds the read overlay.
     */
    internal class CachingEditor(
        private val delegate: SharedPreferences.Editor,
        private val listener: OperationListener,
        private val executorProvider: () -> ExecutorService,
        private val prefs: SharedPreferences,
        private val keyMapper: KeyMapper
    ) : SharedPreferences.Editor {
        interface OperationListener {
            fun onPending(operation: PendingOperationsView)
            fun onCommitted(operation: PendingOperationsView)
        }

        /**
         * Keyed by mapped key, holding the last operation per key in this batch.
         */
        private val operations = LinkedHashMap<String, Operation>()
        private var cleared = false

        /**
         * The listener runs in finally, so the overlay entries are dropped even if the delegate
         * commit throws.
         */
        private fun commitAndNotify(view: PendingOperationsView) {
            try {
                delegate.commit()
            } finally {
                listener.onCommitted(view)
            }
        }

        /**
         * Synchronized so a snapshot cannot interleave with a concurrent put on the same editor.
         */
        @Synchronized
        fun commitAsync(): Future<*> {
            val view = PendingOperationsView(
                sequence = CachingPreferences.sequence.incrementAndGet(),
                pendingOperations = if (operations.size == 1) {
                    val entry = operations.entries.first()
                    Collections.singletonMap(entry.key, entry.value)
                } else {
                    HashMap<String, Operation>(operations)
                },
                cleared = cleared
            )
            // Resetting here lets the same editor start a fresh batch, which gets its own sequence
            // on the next commit.
            cleared = false
            operations.clear()

            // The overlay is filled before the background commit is submitted, so no read can miss
            // a value that is neither in the overlay nor yet on disk.
            listener.onPending(view)

            return executorProvider().submit {
                commitAndNotify(view)
            }
        }

        /**
         * Fire-and-forget: the returned Future is dropped, so commit failures are never surfaced
         * to the caller.
         */
        override fun apply() {
            commitAsync()
        }

        /**
         * For a prefix, only delegate keys starting with it, as listed at the time of the call,
         * are staged for removal; the cleared flag then makes readers ignore all delegate values
         * until the commit lands.
         */
        @Synchronized
        override fun clear(): SharedPreferences.Editor {
            // With a null prefix the whole delegate is cleared.
            keyMapper.prefix?.let { prefix ->
                prefs.all.keys.forEach { key ->
                    if (key.startsWith(prefix)) {
                        delegate.remove(key)
                    }
                }
                cleared = true
            } ?: run {
                delegate.clear()
                cleared = true
            }
            return this
        }

        /**
         * Blocks until the background commit finishes and returns true only if it completed
         * without throwing; the delegate commit's own Boolean result is not checked.
         */
        override fun commit(): Boolean {
            return try {
                commitAsync().get()
                true
            } catch (err: Throwable) {
                // Restores the interrupt flag that Future.get consumed, so callers further up can
                // still see it.
                if (err is InterruptedException) {
                    Thread.currentThread().interrupt()
                }
                false
            }
        }

        /**
         * The same mapped key goes to both the overlay and the delegate, so overlay lookups match
         * what is stored on disk.
         */
        @Synchronized
        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            val cacheKey = keyMapper.mapper(key)
            operations[cacheKey] = Operation.PutOp(value)
            delegate.putBoolean(cacheKey, value)
            return this
        }

        @Synchronized
        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            val cacheKey = keyMapper.mapper(key)
            operations[cacheKey] = Operation.PutOp(value)
            delegate.putFloat(cacheKey, value)
            return this
        }

        @Synchronized
        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            val cacheKey = keyMapper.mapper(key)
            operations[cacheKey] = Operation.PutOp(value)
            delegate.putInt(cacheKey, value)
            return this
        }

        @Synchronized
        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            val cacheKey = keyMapper.mapper(key)
            operations[cacheKey] = Operation.PutOp(value)
            delegate.putLong(cacheKey, value)
            return this
        }

        @Synchronized
        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            val cacheKey = keyMapper.mapper(key)
            operations[cacheKey] = Operation.PutOp(value)
            delegate.putString(cacheKey, value)
            return this
        }

        @Synchronized
        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
            val cacheKey = keyMapper.mapper(key)
            operations[cacheKey] = Operation.PutOp(values)
            delegate.putStringSet(cacheKey, values)
            return this
        }

        @Synchronized
        override fun remove(key: String): SharedPreferences.Editor {
            val cacheKey = keyMapper.mapper(key)
            // The latest op for this key in the batch wins, as in the delegate editor.
            operations[cacheKey] = Operation.RemoveOp
            delegate.remove(cacheKey)
            return this
        }
    }

    /**
     * Example: prefix "user" and key "token" give "user__token"; a null prefix gives
     * "null__token".
     */
    class KeyMapper(val prefix: String?) {
        val mapper: (String) -> String = { "${prefix}__$it" }
    }

    /**
     * A null prefix becomes the string "null", so every null-prefix instance sharing the same
     * locks map also shares one lock.
     */
    private val locksKey = prefix.toString()
    private val lock = locks.getOrPut(locksKey) { ReentrantReadWriteLock() }

    /**
     * Overlay of not-yet-committed operations by mapped key; each entry keeps the newest sequence
     * seen for that key.
     */
    private val pending = LinkedHashMap<String, CacheEntry>()
    private val keyMapper = KeyMapper(prefix)
    /**
     * Fast-path flag so getters can skip the overlay when nothing is in flight; kept in step with
     * clearMarker and pending under the write lock.
     */
    private var hasPending: Boolean = false
    /**
     * Set while a cleared batch is in flight; while it is set, readers ignore delegate values and
     * fall back to defaults.
     */
    private var clearMarker: CacheEntry? = null

    private val listener = object : CachingEditor.OperationListener {
        override fun onPending(operation: PendingOperationsView) {
            lock.write {
                // Only a clear newer than the current marker takes effect. Example: the marker is
                // at 7 and batch 5 arrives late with cleared set; it is ignored, so an older clear
                // cannot wipe entries from batch 6.
                if ((clearMarker?.let { it.sequence < operation.sequence } ?: true) && operation.cleared) {
                    pending.clear()
                    clearMarker = CacheEntry(
                        sequence = operation.sequence,
                        operation = Operation.ClearOp
                    )
                }
                operation.pendingOperations.forEach { (key, value) ->
                    val mappedKey = key
                    val existing = pending[mappedKey]
                    // Skips the key if a batch with the same or higher sequence already wrote it,
                    // so a late arrival cannot overwrite newer data.
                    if (existing != null && existing.sequence >= operation.sequence) return@forEach
                    pending[mappedKey] = CacheEntry(
                        sequence = operation.sequence,
                        operation = value
                    )
                }
                // Recomputed after every change so the getters' fast path stays accurate.
                hasPending = clearMarker != null || pending.isNotEmpty()
            }
        }

        override fun onCommitted(operation: PendingOperationsView) {
            lock.write {
                // The marker is dropped once a batch at or after it has committed; by then the
                // delegate already holds the cleared state.
                if ((clearMarker?.sequence ?: Int.MIN_VALUE) <= operation.sequence) {
                    clearMarker = null
                }

                operation.pendingOperations.forEach { (key, _) ->
                    val mappedKey = key
                    // Only entries from this batch or earlier are removed. An entry with a higher
                    // sequence belongs to a later batch not yet on disk, so it must stay.
                    val existing = pending[mappedKey]?.takeIf { it.sequence <= operation.sequence } ?: return@forEach
                    pending.remove(mappedKey)
                }
                hasPending = clearMarker != null || pending.isNotEmpty()
            }
        }
    }

    /**
     * Delegate answer first, then the clear marker, then any pending entry for the key, applied in
     * that order.
     */
    override fun contains(key: String): Boolean {
        val mappedKey = keyMapper.mapper(key)
        return lock.read {
            var result = delegate.contains(mappedKey)

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result = false
            }

            val cachedValue = pending[mappedKey]
            if (cachedValue != null) {
                result = when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> false
                    is Operation.PutOp -> when (op.value) {
                        // A pending put of null counts as absent, the same as a removal.
                        null -> false
                        else -> true
                    }
                    is Operation.ClearOp -> result
                }
            }

            return@read result
        }
    }

    override fun edit(): SharedPreferences.Editor {
        return CachingEditor(
            delegate = delegate.edit(),
            listener = listener,
            executorProvider = executorProvider,
            prefs = delegate,
            keyMapper = keyMapper
        )
    }

    /**
     * Returns a fresh map keyed by unprefixed keys, built from the delegate and then overlaid with
     * pending changes in the same order the single-key getters use.
     */
    override fun getAll(): MutableMap<String, *> {
        return lock.read {
            val originValue = delegate.all
            val result = hashMapOf<String, Any?>(
                *originValue.filter { it.key.startsWith(prefix ?: "") }
                    .mapValues { it.value }
                    .mapKeys { (it.key.removePrefix("${prefix}__")) }
                    .toList()
                    .toTypedArray()
            )

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result.clear()
            }
            pending.forEach { (key, cachedValue) ->
                val mappedKey = key.removePrefix("${prefix}__")
                when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> result.remove(mappedKey)
                    is Operation.PutOp -> result[mappedKey] = op.value
                    is Operation.ClearOp -> Unit
                }
            }
            result
        }
    }

    /**
     * Example: the delegate holds true, a clear is pending and there is no pending entry for this
     * key; the result is defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val mappedKey = keyMapper.mapper(key)
        return lock.read {
            var result = delegate.getBoolean(mappedKey, defValue)

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result = defValue
            }

            val cachedValue = pending[mappedKey]
            if (cachedValue != null) {
                result = when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> defValue
                    is Operation.PutOp -> {
                        // A pending put of another type, such as an Int, does not throw; the
                        // getter returns defValue instead.
                        val putValue = op.value as? Boolean
                        putValue ?: defValue
                    }
                    is Operation.ClearOp -> result
                }
            }
            result
        }
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val mappedKey = keyMapper.mapper(key)
        return lock.read {
            var result = delegate.getFloat(mappedKey, defValue)

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result = defValue
            }

            val cachedValue = pending[mappedKey]
            if (cachedValue != null) {
                result = when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> defValue
                    is Operation.PutOp -> {
                        val putValue = op.value as? Float
                        putValue ?: defValue
                    }
                    is Operation.ClearOp -> result
                }
            }
            result
        }
    }

    override fun getInt(key: String, defValue: Int): Int {
        val mappedKey = keyMapper.mapper(key)
        return lock.read {
            var result = delegate.getInt(mappedKey, defValue)

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result = defValue
            }

            val cachedValue = pending[mappedKey]
            if (cachedValue != null) {
                result = when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> defValue
                    is Operation.PutOp -> {
                        val putValue = op.value as? Int
                        putValue ?: defValue
                    }
                    is Operation.ClearOp -> result
                }
            }
            result
        }
    }

    override fun getLong(key: String, defValue: Long): Long {
        val mappedKey = keyMapper.mapper(key)
        return lock.read {
            var result = delegate.getLong(mappedKey, defValue)

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result = defValue
            }

            val cachedValue = pending[mappedKey]
            if (cachedValue != null) {
                result = when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> defValue
                    is Operation.PutOp -> {
                        val putValue = op.value as? Long
                        putValue ?: defValue
                    }
                    is Operation.ClearOp -> result
                }
            }
            result
        }
    }

    override fun getString(key: String, defValue: String?): String? {
        val mappedKey = keyMapper.mapper(key)
        return lock.read {
            var result = delegate.getString(mappedKey, defValue)

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result = defValue
            }

            val cachedValue = pending[mappedKey]
            if (cachedValue != null) {
                result = when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> defValue
                    is Operation.PutOp -> op.value as? String ?: defValue
                    is Operation.ClearOp -> result
                }
            }
            result
        }
    }

    /**
     * The pending set is returned as the same object that was put, not a copy.
     */
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        val mappedKey = keyMapper.mapper(key)
        return lock.read {
            var result = delegate.getStringSet(mappedKey, defValues)

            if (!hasPending) return@read result

            if (clearMarker != null) {
                result = defValues
            }

            val cachedValue = pending[mappedKey]
            if (cachedValue != null) {
                result = when (val op = cachedValue.operation) {
                    is Operation.RemoveOp -> defValues
                    is Operation.PutOp -> op.value as? MutableSet<String> ?: defValues
                    is Operation.ClearOp -> result
                }
            }
            result
        }
    }

    /**
     * Listeners are registered directly on the delegate, so they receive keys in stored, prefixed
     * form, and they fire when the delegate commit lands, not when the overlay changes.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
