package counter

/**
 * Index and range checks for list views, with the exceptions List itself throws.
 */
object ListBoundsChecks {

    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= fromIndex and toIndex <= size, and
     * IllegalArgumentException when fromIndex > toIndex.
     */
    fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
