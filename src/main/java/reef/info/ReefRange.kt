package reef.info

/** A range whose ends may be missing. */
data class ReefRange(
    val start: Number?,
    val end: Number?,
)
