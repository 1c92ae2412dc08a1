package domain

/**
 * Remembers whether the user has seen the recommendation technologies warning.
 */
interface RecommendationWarningStore {
    fun setWarningViewed(viewed: Boolean)

    fun isWarningViewed(): Boolean
}
