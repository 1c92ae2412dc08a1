/*
 * Declares four methods, one for each side (start, end, top, bottom), and each maps an Int offset
 * to an Int.
 */
package measure

interface OffsetMeasurer {

    fun measureStart(offset: Int): Int
    fun measureEnd(offset: Int): Int
    fun measureTop(offset: Int): Int
    fun measureBottom(offset: Int): Int
}
