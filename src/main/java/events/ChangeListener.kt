package events

/**
 * Listens for changes of a cache (UserCache holds one).
 */
interface ChangeListener
