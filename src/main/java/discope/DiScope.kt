package discope

/**
 * A scope key of its own: each instance is one scope, told apart from others by identity.
 */
open class DiScope : ScopeKey
