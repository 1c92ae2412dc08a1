package repositories

/**
 * The recommendation-warning repository that TvRepositoryComponent hands out.
 */
interface TvRecommendationWarningRepository
