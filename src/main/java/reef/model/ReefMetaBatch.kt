package reef.model

/** Player statistics collected between two snapshots. */
data class ReefMetaBatch(
    val snapshots: List<PlayerSnapshot>?,
)
