package authdeps

/**
 * The auth configuration a presenter takes at start (DiDefaults.provideAuthConfig).
 */
class AuthConfigData
