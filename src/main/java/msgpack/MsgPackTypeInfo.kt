/*
 * Describes one tag: its byte, its largest length, and whether that length sits inside the tag.
 */
package msgpack

internal class MsgPackTypeInfo(
    private val tag: Byte,
    private val maxSize: Long,
    private val embedded: Boolean = false,
) {
    fun getMaxSize(): Long = maxSize

    fun getTag(): Byte = tag

    fun isEmbedded() = embedded
}
