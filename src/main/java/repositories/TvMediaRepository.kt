package repositories

/**
 * The media repository that TvRepositoryComponent hands out.
 */
interface TvMediaRepository
