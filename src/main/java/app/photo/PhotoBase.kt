package app.photo

/**
 * Photo base: photos requested in the base sizes, cut to the screen mask.
 */
object PhotoBase {

    /**
     * The screen mask: offsets from the top and from the edges, in dp. A mask with no offset
     * cuts nothing.
     */
    data class Config(val offsetTopDp: Int, val offsetEdgesDp: Int) {
        fun isEnabled(): Boolean = offsetTopDp > 0 || offsetEdgesDp > 0
    }
}
