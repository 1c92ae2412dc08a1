package repositories

/**
 * The preferences repository that TvRepositoryComponent hands out.
 */
interface TvPreferencesRepository
