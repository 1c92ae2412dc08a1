package rxrepositories

/**
 * The Rx subscriptions repository that TvRepositoryComponent hands out to the user-state listeners.
 */
interface SubscriptionsRepository
