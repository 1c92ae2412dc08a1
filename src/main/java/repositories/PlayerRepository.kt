package repositories

/**
 * The player repository that TvRepositoryComponent hands out.
 */
interface PlayerRepository
