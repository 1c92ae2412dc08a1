package app.tokens

/**
 * A refreshed token as the API reports it: the old access token and secret, the user whose access
 * is unblocked, when access was blocked, and the account.
 */
data class TokenInfo(
    val oldAccess: String,
    val oldSecret: String,
    val unblockUserId: Int,
    val accessBlockedAt: Long,
    val accountId: Long,
)
