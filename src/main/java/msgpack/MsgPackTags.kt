/*
 * Defines MessagePack header tags for arrays, maps and strings, grouped per kind from the inline
 * fix form to the widest explicit-length form.
 */
package msgpack

internal object MsgPackTags {
    fun arrayTypes() = ARRAY_TYPES
    fun mapTypes() = MAP_TYPES
    fun strTypes() = STR_TYPES

    /**
     * Inline tags keep the count in the tag byte itself, as an offset from prefix of at most
     * maxSize; the others are followed by a length field whose width TagReader picks from maxSize.
     */
    val FIXARRAY = TagType(0x90.toByte(), 0xf, true)
    val ARRAY16 = TagType(0xdc.toByte(), 0xFFFF) // 2 bytes
    val ARRAY32 = TagType(0xdd.toByte(), 0xFFFFFFFF) // 4 bytes
    val ARRAY_TYPES = arrayOf(
        FIXARRAY,
        ARRAY16,
        ARRAY32,
    )

    val FIXMAP = TagType(0x80.toByte(), 0xf, true)
    val MAP16 = TagType(0xde.toByte(), 0xFFFF) // 2 bytes
    val MAP32 = TagType(0xdf.toByte(), 0xFFFFFFFF) // 4 bytes
    val MAP_TYPES = arrayOf(
        FIXMAP,
        MAP16,
        MAP32,
    )

    val FIXSTR = TagType(0xa0.toByte(), 0x1f, true)
    val STR8 = TagType(0xd9.toByte(), 0x00FF) // 1 bytes
    val STR16 = TagType(0xda.toByte(), 0xFFFF) // 2 bytes
    val STR32 = TagType(0xdb.toByte(), 0xFFFFFFFF) // 4 bytes
    val STR_TYPES = arrayOf(
        FIXSTR,
        STR8,
        STR16,
        STR32,
    )

}
