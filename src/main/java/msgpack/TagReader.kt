/*
 * Matches a header byte against a TagType and reads the element or byte count it announces.
 */
package msgpack

internal object TagReader {

    fun matchesTag(tagType: TagType, tagByte: Byte): Boolean {
        return if (tagType.inline) {
            // The comparison is on signed bytes, e.g. FIXARRAY spans -112..-97, which covers
            // 0x90..0x9f.
            tagByte in tagType.prefix..(tagType.prefix + tagType.maxSize)
        } else {
            tagByte == tagType.prefix
        }
    }

    fun readSize(tagType: TagType, source:LimitedBufferedSource, tag: Byte):Long {
        return when {
            tagType.inline -> {
                (tag - tagType.prefix).toLong()
            }
            // Explicit lengths are masked to unsigned: STR16 followed by bytes 0xFF 0xFE yields
            // 65534, not -2.
            tagType.maxSize == 0xFF.toLong() -> {
                source.readByte().toLong() and 0xFF
            }
            tagType.maxSize == 0xFFFF.toLong() -> {
                source.readShort().toLong() and 0xFFFF
            }
            tagType.maxSize == 0xFFFFFFFF.toLong() -> {
                source.readInt().toLong() and 0xFFFFFFFF
            }
            else -> {
                error("Unable to read size for tag type: 0x${tag.toString(16)}")
            }
        }
    }
}
