package repositories

/**
 * The ads-free subscription repository that TvRepositoryComponent hands out.
 */
interface TvAdsFreeSubscriptionRepository
