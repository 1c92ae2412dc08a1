package live.vkplay.models.domain.user

/**
 * The moderator role of a user in a channel; NONE for a user who is no moderator.
 */
enum class ModeratorRole {
    NONE
}
