package player

/**
 * The Rx source of player data for the media repository.
 */
class PlayerRepositoryRxSource
