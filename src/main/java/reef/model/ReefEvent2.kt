package reef.model

/** The most recent event dispatched to reef before a snapshot: its name and when it came. */
data class ReefEvent2(
    val user: ReefUserInfo?,
    val timestamp: Long?,
    val name: String?,
)
