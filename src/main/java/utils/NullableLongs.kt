package utils

/**
 * Nullable long helpers.
 */
object NullableLongs {

    /** The value, or def when it is null. */
    @JvmStatic
    fun orDefault(value: Long?, def: Long): Long = value ?: def
}
