package com.vk.im.engine.models.dialogs

import android.util.SparseIntArray
import com.vk.core.serialize.Serializer

/**
 * Writes a SparseIntArray: its size, then each key and value.
 */
fun Serializer.writeSparseIntArray(array: SparseIntArray) {
    writeInt(array.size())
    for (i in 0 until array.size()) {
        writeInt(array.keyAt(i))
        writeInt(array.valueAt(i))
    }
}

/**
 * Reads a SparseIntArray written by writeSparseIntArray.
 */
fun Serializer.readSparseIntArray(): SparseIntArray {
    val size = readInt()
    val array = SparseIntArray(size)
    repeat(size) { array.put(readInt(), readInt()) }
    return array
}
