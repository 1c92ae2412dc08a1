package videoqueue

/**
 * Gives the queue of videos to play next.
 */
interface VideoQueueProvider
