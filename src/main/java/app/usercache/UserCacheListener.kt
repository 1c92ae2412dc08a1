package app.usercache

import listeners.ListenerFactory
import listeners.ListenerHolder

/** The listener factory of [cache]. */
class UserCacheListener(val cache: UserCache) : ListenerFactory

/** The listeners registered for [cache]. */
class UserCacheListenerHolder(val cache: UserCache) : ListenerHolder
