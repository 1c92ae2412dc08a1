package videoqueue

/**
 * Manages the queue of videos to play next.
 */
interface VideoQueueManager
