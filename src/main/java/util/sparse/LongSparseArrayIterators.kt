package util.sparse

import android.annotation.SuppressLint
import android.util.LongSparseArray

/**
 * Returns an iterator over the map’s keys.
 *
 * @param sparseArray [LongSparseArray] instance for iteration over it.
 */
internal inline fun <T> keyIterator(
    sparseArray: LongSparseArray<T>
): LongIterator {
    // Keys are read by position and the size is re-read on each hasNext. Adding or removing keys
    // mid-iteration therefore shifts what later calls return.
    return object : LongIterator() {

        private var index = 0

        @SuppressLint("ClassVerificationFailure")
        override fun nextLong(): Long {
            return sparseArray.keyAt(index++)
        }

        @SuppressLint("ClassVerificationFailure")
        override fun hasNext(): Boolean {
            return index < sparseArray.size()
        }
    }
}
