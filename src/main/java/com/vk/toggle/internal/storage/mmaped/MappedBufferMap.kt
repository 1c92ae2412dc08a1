/*
 * Keeps a read-only Map in a memory-mapped buffer as an open-addressing hash table. The buffer
 * starts with a 4-byte entry count, followed by fixed-size slots and then a region where encoded
 * values are appended. Each slot holds one occupancy byte, capacity bytes of encoded key and a
 * 4-byte offset to the value. Construction either adopts the count already in the buffer or, given
 * entries, rewrites the table and flushes it. Lookups hash the key, probe slots linearly, check
 * the occupancy byte and compare the decoded key, then follow the stored offset to decode the
 * value.
 */
package com.vk.toggle.internal.storage.mmaped

import com.vk.log.L
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer

internal class MappedBufferMap<K, V>(
    private val capacity: Int,
    private val buffer: MappedByteBuffer,
    private val keyCodec: ValueCodec<K>,
    private val valueCodec: ValueCodec<V>,
    private val identityKeys: Boolean = false,
    entries: Collection<Map.Entry<K, V>> = emptyList(),
) : Map<K, V> {

    internal class OccupancyBitmap constructor(
        private val buffer: ByteBuffer,
        private val slotCount: Int,
        private val capacity: Int,
    ) {

        /**
         * Zeroes flags 0 through slotCount inclusive, which matches the room for count + 1 slots
         * that the count setter reserves.
         */
        fun clearAll() {
            (0..slotCount).forEach { index ->
                buffer.position(slotPosition(index))
                buffer.put(0x0.toByte())
            }
        }

        fun occupy(index: Int) {
            buffer.position(slotPosition(index))
            buffer.put(0x1.toByte())
        }

        fun isOccupied(index: Int): Boolean {
            buffer.position(slotPosition(index))
            return buffer.get() == 0x1.toByte()
        }

        /**
         * Positions are relative to the slice, which begins after the 4-byte count header, hence
         * firstSlotIndex 0; with capacity 16, index 2 gives 42, absolute byte 46, just before that
         * slot's key at 47.
         */
        private fun slotPosition(index: Int): Int {
            val firstSlotIndex = 0
            val slotLength = KeyIndex(
                index = index,
                capacity = capacity,
                firstSlotIndex = firstSlotIndex
            ).keyOffset - 0x1
            return slotLength
        }

        companion object
    }

    internal class KeyIndex(val index: Int, capacity: Int, firstSlotIndex: Int) {

        /**
         * Each slot spans capacity + 5 bytes and the +1 skips the occupancy byte; with capacity 16
         * and firstSlotIndex 4, index 2 gives keyOffset 47 and valueIndexOffset 63.
         */
        val keyOffset = firstSlotIndex + index * (capacity + KEY_INDEX_ITEM_LENGTH) + 0x1
        val valueIndexOffset = firstSlotIndex + index * (capacity + KEY_INDEX_ITEM_LENGTH) + 0x1 + capacity

        override fun toString(): String {
            return "KeyIndex(index=$index, keyOffset=$keyOffset, valueIndexOffset=$valueIndexOffset)"
        }

        companion object {

            /**
             * Bases offsets on the count header length so they are absolute positions in the
             * mapped buffer.
             */
            fun createSlot(map: MappedBufferMap<*, *>, index: Int): KeyIndex {
                return KeyIndex(
                    index = index,
                    capacity = map.capacity,
                    firstSlotIndex = KEY_HEADER_LENGTH
                )
            }
        }
    }

    internal class MapEntryView<K, V> constructor(
        override val key: K,
        private val map: MappedBufferMap<K, V>,
    ) : Map.Entry<K, V> {

        /**
         * Resolved on each access through map.get; a null from get, including one from a logged
         * read error, becomes IllegalStateException.
         */
        override val value: V
            get() = map[key] ?: error("If key exists, it must have value: $key")
    }

    interface ValueCodec<T> {

        /**
         * The returned byte count is what putEntry adds to the end of the value region.
         */
        fun write(value: T, buffer: ByteBuffer): Int

        fun read(buffer: ByteBuffer): T
    }

    override fun containsKey(key: K): Boolean {
        lookupSlot(key)
            ?.let {
                return true
            }
        return false
    }

    override fun containsValue(value: V): Boolean = values.contains(value)

    override fun isEmpty(): Boolean = size <= 0

    override fun get(key: K): V? {
        // Any exception while reading is logged and turned into null; a hit reads the slot's
        // 4-byte offset and decodes the value from a slice starting there.
        return runCatching {
            val slot = lookupSlot(key) ?: return@runCatching null
            buffer.position(slot.valueIndexOffset)
            val valueIndex = buffer.getInt()
            buffer.position(valueIndex)
            valueCodec.read(buffer.slice())
                .also { value ->
                    L.i("key=$key, value=$value keyIndex=$slot")
                }
        }.getOrElse { error ->
            L.e(error)
            null
        }
    }

    /**
     * These views are rebuilt on every access by decoding keys, and values, from the buffer.
     */
    override val entries: Set<Map.Entry<K, V>> get() = buildEntrySet()

    override val keys: Set<K> get() = buildKeySet()

    override val values: Collection<V> get() = buildValues()

    private var rawCount = 0
    private var rawDataEnd = 0
    private val occupancy: OccupancyBitmap

    /**
     * With capacity 16 and count 3, slot 3's valueIndexOffset is 84, plus 4 gives 88, so values
     * start after room for count + 1 slots.
     */
    private var count: Int
        get() {
            return rawCount
        }
        set(value) {
            rawCount = value
            rawDataEnd = KeyIndex.createSlot(
                this,
                count
            ).valueIndexOffset + KEY_HEADER_LENGTH
        }

    init {
        buffer.position(0)
        count = buffer.int
        // Built after buffer.int has moved the position to 4, so the slice starts at the first
        // slot.
        occupancy = OccupancyBitmap(
            buffer.slice(),
            maxOf(size, entries.size),
            capacity
        )
        // Given entries replace the existing content: count is set before any put so rawDataEnd is
        // ready, then written to the header, and force() flushes it; a repeated key reuses its
        // slot, so the later value wins while count includes both.
        if (entries.isNotEmpty()) {
            clearOccupancy()
            count = entries.size
            entries.forEach { entry ->
                putEntry(entry.key, entry.value)
            }
            buffer.position(0)
            buffer.putInt(count)
            buffer.force()
        }
    }

    private fun buildEntrySet(): Set<Map.Entry<K, V>> {
        return buildKeySet().mapTo(mutableSetOf()) { key -> MapEntryView(key, this) }
    }

    private fun buildKeySet(): Set<K> {
        // Reads the first size slots without consulting occupancy flags; equal decoded keys
        // collapse in the set.
        return (0 until size).mapTo(mutableSetOf()) { index -> readKey(index) }
    }

    private fun buildValues(): Collection<V> {
        return entries.mapTo(mutableListOf()) { entry -> entry.value }
    }

    // Linear probing: returns the slot holding the key, or the first free slot on the way.
    fun findSlot(key: K): KeyIndex {
        // With size 4 and hash 13, the mask gives 13 and 3 = slot 1; readKey runs before the
        // occupancy test, so keyCodec.read must accept an unwritten slot's bytes.
        val hash = if (identityKeys) System.identityHashCode(key) else key?.hashCode() ?: 0
        var keyIndex = KeyIndex.createSlot(this, hash and (this.size - 0x1))
        (0 until this.size)
            .forEach { _ ->
                val storedKey = readKey(keyIndex.index)
                if (occupancy.isOccupied(keyIndex.index) && storedKey == key) {
                    return keyIndex
                } else if (!occupancy.isOccupied(keyIndex.index)) {
                    return keyIndex
                } else {
                    keyIndex = KeyIndex.createSlot(this, (keyIndex.index + 1) % this.size)
                }
            }
        // Reached only when every probed slot holds another key; after size wrap-around steps the
        // index is back at the start slot.
        return keyIndex
    }

    // Linear probing over all slots: returns the slot holding the key, or null.
    fun lookupSlot(key: K): KeyIndex? {
        val hash = if (identityKeys) System.identityHashCode(key) else key?.hashCode() ?: 0
        var keyIndex = KeyIndex.createSlot(this, hash and (this.size - 0x1))
        (0 until this.size)
            .forEach { _ ->
                val storedKey = readKey(keyIndex.index)
                if (occupancy.isOccupied(keyIndex.index) && storedKey == key) {
                    return keyIndex
                }
                // A free slot doesn't end the scan, so a miss costs size probes.
                keyIndex = KeyIndex.createSlot(this, (keyIndex.index + 1) % this.size)
            }
        return null
    }

    fun readKey(index: Int): K {
        buffer.position(
            KeyIndex(
                index = index,
                capacity = capacity,
                firstSlotIndex = KEY_HEADER_LENGTH
            ).keyOffset
        )
        // The slice puts the key at position 0 for the codec and keeps its reads off the map's
        // buffer position.
        return keyCodec.read(buffer.slice())
    }

    private fun clearOccupancy() {
        occupancy.clearAll()
    }

    override val size: Int get() = rawCount

    private fun putEntry(addKey: K, newValue: V): V {
        val keyIndex = findSlot(addKey)
        buffer.position(keyIndex.keyOffset)
        keyCodec.write(addKey, buffer.slice())
        buffer.position(keyIndex.valueIndexOffset)
        // The value goes at the current end of the value region; rawDataEnd then moves past its
        // bytes plus a 4-byte gap.
        buffer.putInt(rawDataEnd)
        buffer.position(rawDataEnd)
        rawDataEnd += valueCodec.write(newValue, buffer.slice()) + KEY_HEADER_LENGTH
        occupancy.occupy(keyIndex.index)
        L.i("key=$addKey, value=$newValue, keyIndex=${keyIndex}")
        return newValue
    }

    companion object {

        private const val KEY_HEADER_LENGTH = Int.SIZE_BYTES

        /**
         * One occupancy byte plus the 4-byte value offset, added to capacity to give each slot's
         * length.
         */
        private const val KEY_INDEX_ITEM_LENGTH = Int.SIZE_BYTES + 0x1
    }
}
