package controller

/**
 * Settings of the queue of videos that the clips player plays in turn.
 */
interface VideoQueue
