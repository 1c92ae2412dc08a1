package di

/**
 * Type of one of AuthConfig's settings; only the type itself carries meaning.
 */
class AutoPlaySettings
