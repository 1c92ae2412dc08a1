package app.codec

/**
 * Transform of byte arrays in two directions.
 */
internal interface ByteTransform {
    fun encode(bytes: ByteArray): ByteArray

    fun decode(bytes: ByteArray): ByteArray

    companion object {
        /** Returns the given bytes unchanged in both directions. */
        val IDENTITY: ByteTransform = object : ByteTransform {
            // The same array instance is returned, so mutating the result also mutates the input.
            override fun encode(bytes: ByteArray): ByteArray = bytes
            override fun decode(bytes: ByteArray): ByteArray = bytes
        }
    }
}
