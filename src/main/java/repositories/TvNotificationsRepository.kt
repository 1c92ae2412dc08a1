package repositories

/**
 * The notifications repository that TvRepositoryComponent hands out.
 */
interface TvNotificationsRepository
