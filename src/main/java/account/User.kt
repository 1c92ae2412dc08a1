package account

/**
 * The switcher's account under the name its renderer and intents give it.
 */
typealias User = user.User
