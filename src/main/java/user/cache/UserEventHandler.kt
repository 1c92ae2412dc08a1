package user.cache

import events.EventHandler

/**
 * The event handler of a [UserCache]; it keeps the cache it was built for.
 */
class UserEventHandler(@JvmField val cache: UserCache) : EventHandler
