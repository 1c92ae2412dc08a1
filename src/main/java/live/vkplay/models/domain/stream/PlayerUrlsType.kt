package live.vkplay.models.domain.stream

/**
 * The kind of a player URL (PlayerUrls.type). The code names none of its values, so none are
 * listed here.
 */
enum class PlayerUrlsType
