package appbus

/**
 * An app-wide event bus that a repository owns.
 */
class AppBus
