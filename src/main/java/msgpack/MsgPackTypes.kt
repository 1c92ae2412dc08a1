/*
 * Lists the MessagePack string, array and map formats, grouped into one array per kind. Embedded
 * formats match a tag range reaching maxSize above their base tag. For the other formats, maxSize
 * decides in readSize whether 1, 2 or 4 length bytes follow.
 */
package msgpack

internal object MsgPackTypes {

    val FIX_STR = MsgPackTypeInfo(0xa0.toByte(), 31L, true)
    val STR8 = MsgPackTypeInfo(0xd9.toByte(), (1 shl 8) - 1.toLong())
    val STR16 = MsgPackTypeInfo(0xda.toByte(), (1 shl 16) - 1.toLong())
    val STR32 = MsgPackTypeInfo(0xdb.toByte(), (1L shl 32) - 1)
    val STR_TYPES = arrayOf(FIX_STR, STR8, STR16, STR32)

    val FIX_ARRAY = MsgPackTypeInfo(0x90.toByte(), 15L, true)
    val ARRAY16 = MsgPackTypeInfo(0xdc.toByte(),  (1 shl 16) - 1.toLong())
    val ARRAY32 = MsgPackTypeInfo(0xdd.toByte(), (1L shl 32) - 1)
    val ARRAY_TYPES = arrayOf(FIX_ARRAY, ARRAY16, ARRAY32)

    val FIX_MAP = MsgPackTypeInfo(0x80.toByte(), 15L, true)
    val MAP16 = MsgPackTypeInfo(0xde.toByte(),  (1 shl 16) - 1.toLong())
    val MAP32 = MsgPackTypeInfo(0xdf.toByte(), (1L shl 32) - 1)
    val MAP_TYPES = arrayOf(FIX_MAP, MAP16, MAP32)
}
