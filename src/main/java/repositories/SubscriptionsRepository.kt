package repositories

/**
 * The subscriptions repository that TvRepositoryComponent hands out to the user-state listeners.
 */
interface SubscriptionsRepository {
    /** Forgets the signed-in user's subscriptions (the profiles screen calls it before a logout). */
    fun clear()
}
