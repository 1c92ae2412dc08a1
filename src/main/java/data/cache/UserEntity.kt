package data.cache

/**
 * A user as the messenger's cache keeps it.
 */
class UserEntity
