package utils

import android.util.SparseArray

object SparseArrayUtils {

    /**
     * True for a null array as well as for one with no entries.
     */
    @JvmStatic
    fun isEmpty(array: SparseArray<*>?): Boolean = array == null || array.size() == 0
}
