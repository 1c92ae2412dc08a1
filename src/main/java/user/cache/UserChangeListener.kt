package user.cache

import events.ChangeListener

/**
 * The change listener of a [UserCache]; it keeps the cache it was built for.
 */
class UserChangeListener(@JvmField val cache: UserCache) : ChangeListener
