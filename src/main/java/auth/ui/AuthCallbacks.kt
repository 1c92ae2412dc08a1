/*
 * Declares an empty class with no state or behavior.
 */
package auth.ui

class AuthCallbacks
