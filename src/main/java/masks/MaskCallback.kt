package masks

/** Closes the masks of a live stream's camera. */
interface MaskCallback {
    fun close()
}
