package accounts

/**
 * The switcher's account under the name its presenter and actions give it.
 */
typealias User2 = user.User
