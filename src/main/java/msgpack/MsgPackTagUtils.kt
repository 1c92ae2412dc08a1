/*
 * Tells whether a tag byte belongs to a MessagePack type and reads the length that follows it.
 */
package msgpack

import java.io.IOException

internal fun matches(type: MsgPackTypeInfo, tag: Byte): Boolean {
    return if (type.isEmbedded()) {
        (type.getTag() <= tag && tag <= type.getTag() + type.getMaxSize())
    } else tag == type.getTag()
}

@Throws(IOException::class)
internal fun readSize(type: MsgPackTypeInfo, source: MsgPackSource, tag: Byte): Long {
    if (type.isEmbedded()) {
        // Embedded types keep the length in the tag itself: tag 0xa5 against FIX_STR's 0xa0 gives
        // 5.
        return (tag - type.getTag()).toLong()
    }
    // Otherwise maxSize picks the width of the unsigned length that follows, and masking undoes
    // sign extension.
    return when (type.getMaxSize()) {
        ((1 shl 8) - 1).toLong() -> (source.readByte().toLong() and 0xff)
        ((1 shl 16) - 1).toLong() -> (source.readShort().toLong() and 0xffff)
        (1L shl 32) - 1 -> (source.readInt().toLong() and 0xffffffffL)
        else -> throw IllegalStateException("Unable to read size for tag type: 0x" + tag.toString(16)
        )
    }
}
