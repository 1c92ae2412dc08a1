package discope

/**
 * Marks the key a DI scope is found by; scoped components name the key type they live under.
 */
interface ScopeKey
