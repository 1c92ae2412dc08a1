package invite

/**
 * The invite a mini app may send to a friend: its text and image url.
 */
data class InviteFriendInfo(
    val name: String,
    val url: String,
)
