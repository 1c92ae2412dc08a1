package analytics

/**
 * Reports what the user does with communities.
 */
class CommunityAnalytics
