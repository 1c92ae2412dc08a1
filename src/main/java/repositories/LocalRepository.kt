package repositories

/**
 * The local data repository that TvRepositoryComponent hands out.
 */
interface LocalRepository
