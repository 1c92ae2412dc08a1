package records

/**
 * One slow layout inflation seen by the layout inflate registry: the layout's resource name, the
 * class of its parent (if any), whether the layout root is merge, whether it was inflated before
 * the first frame, how long it took (ms) and when, counted from the session start (ms).
 */
data class InflateRecord(
    val resName: String,
    val parent: String?,
    val merge: Boolean,
    val duringFrame: Boolean,
    val timeMs: Long,
    val delta: Long
)
