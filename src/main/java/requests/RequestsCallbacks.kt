package requests

/**
 * What the message requests list tells its screen.
 */
interface RequestsCallbacks
