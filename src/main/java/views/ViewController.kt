package views

/**
 * Owns a view of type [V] that a host shows (the advertisement provider's ad view).
 */
interface ViewController<V>
