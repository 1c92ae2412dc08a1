package links

/**
 * Hears of the links a user opens in messenger texts; every callback does nothing unless overridden.
 */
interface LinkListener
