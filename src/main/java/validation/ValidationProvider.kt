package validation

/**
 * The validation provider AuthConfig creates lazily through AuthProviderFactory.
 */
class ValidationProvider
