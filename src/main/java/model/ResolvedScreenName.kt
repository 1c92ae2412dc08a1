package model

/**
 * What a screen name stands for, as utils.resolveScreenName answers: the object's id and type
 * ("user", "group", "application", ...) and, for an app, its group.
 */
data class ResolvedScreenName(
    val objectId: Long,
    val groupId: Long,
    val type: String
) {
    companion object {
        /** The name resolves to nothing. */
        @JvmField
        val EMPTY = ResolvedScreenName(0L, 0L, "")
    }
}
