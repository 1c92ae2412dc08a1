package repositories

/**
 * The media-property repository that TvRepositoryComponent hands out.
 */
interface TvMediaPropertyRepository
