package listeners

/** Holds the listeners a cache has registered. */
interface ListenerHolder
