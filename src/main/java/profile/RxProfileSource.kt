package profile

/**
 * The Rx source of the current profile.
 */
class RxProfileSource
