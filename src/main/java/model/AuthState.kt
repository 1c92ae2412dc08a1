package model

/**
 * The sign-in state an AuthBridge holds (AuthBridge.authState).
 */
class AuthState
