package authdeps

/**
 * Listener of the auth flow's events; a presenter subclasses it and overrides what it handles.
 */
abstract class AuthEventListener
