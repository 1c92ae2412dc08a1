package authdeps

/**
 * The auth settings a presenter takes at start (DiDefaults.provideSettings).
 */
class AuthSettings
