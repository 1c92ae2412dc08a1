package progress

/**
 * The API that ProgressRepositoryImpl is built over; progress itself comes from
 * WatchProgressTracker.
 */
class ProgressApi
