package userstate

/**
 * The Rx form of [UserStateChangeListener], for screens built on Rx repositories.
 */
interface RxUserStateChangeListener
