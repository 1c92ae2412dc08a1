package repositories

/**
 * The subscriptions repository that TvRepositoryComponent hands out to the user-state listeners.
 */
interface SubscriptionsRepository
