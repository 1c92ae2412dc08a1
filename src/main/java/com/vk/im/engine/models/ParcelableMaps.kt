package com.vk.im.engine.models

import com.vk.core.serialize.Serializer

/**
 * Writes a map of entities by id: its size, then each id and entity.
 */
fun <V : Serializer.StreamParcelable> Serializer.writeParcelableMap(map: Map<Long, V>) {
    writeInt(map.size)
    map.forEach { (id, entity) ->
        writeLong(id)
        writeStreamParcelable(entity)
    }
}

/**
 * Reads a map written by writeParcelableMap; entries stored as null are left out.
 */
inline fun <reified V : Serializer.StreamParcelable> Serializer.readParcelableMap(): Map<Long, V> {
    val size = readInt()
    val map = LinkedHashMap<Long, V>(size)
    repeat(size) {
        val id = readLong()
        readStreamParcelable<V>(V::class.java.classLoader)?.let { map[id] = it }
    }
    return map
}
