package listeners

/** Makes the listeners a cache hands to the sources it watches. */
interface ListenerFactory
