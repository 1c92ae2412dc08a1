package events

/**
 * Handles events for a cache (UserCache holds one).
 */
interface EventHandler
