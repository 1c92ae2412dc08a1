package tv

@JvmInline
value class TvSize private constructor(
    val packed: Long,
) {
    val width: Int
        get() = (packed shr 32).toInt()

    /**
     * Masking height in pack keeps its sign bits off width. For example, pack(2, -1) still reads
     * width 2 and height -1.
     */
    val height: Int
        get() = packed.toInt()

    companion object {
        val ZERO = pack(0, 0)

        // Width goes into the high 32 bits, height into the low 32 bits.
        fun pack(
            width: Int,
            height: Int,
        ): TvSize = TvSize(height.toLong().and(0xFFFFFFFFL) or (width.toLong() shl 32))
    }
}
