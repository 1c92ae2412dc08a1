package extras

/**
 * Searches the host app from a mini app. The registry holds none.
 */
interface SearchBridge
