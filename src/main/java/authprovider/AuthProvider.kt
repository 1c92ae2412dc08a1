package authprovider

/**
 * The auth provider AuthConfig creates lazily through AuthValidationProvider.
 */
class AuthProvider
