package callbacks

/**
 * Marker that the exit and phone sign-in screens implement; it declares no members.
 */
interface AudioSearchCallbacks
