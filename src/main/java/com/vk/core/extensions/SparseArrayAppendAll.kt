package com.vk.core.extensions

import android.util.SparseArray

/**
 * Puts every entry of other into this array (an entry of the same key is replaced).
 */
fun <T> SparseArray<T>.appendAll(other: SparseArray<T>) {
    for (i in 0 until other.size()) {
        put(other.keyAt(i), other.valueAt(i))
    }
}
