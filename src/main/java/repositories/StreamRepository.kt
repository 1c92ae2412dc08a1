package repositories

/**
 * The stream repository that TvRepositoryComponent hands out.
 */
interface StreamRepository
