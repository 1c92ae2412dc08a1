package userstate

/**
 * Reacts to changes of the signed-in user's state (sign-in, sign-out, profile switch).
 */
interface UserStateChangeListener
