package repositories

/**
 * The auth repository that TvRepositoryComponent hands out.
 */
interface TvAuthRepository
