package extras

/**
 * Buys in-app products for a mini app. The registry holds none.
 */
interface BillingBridge
