package preload

/**
 * A hold on views inflated ahead of time for the view cache; release() lets them go.
 */
interface PreloadHandle {
    fun release()

    companion object {
        /** A handle that holds no views yet. */
        fun create(): PreloadHandle = object : PreloadHandle {
            override fun release() = Unit
        }
    }
}
