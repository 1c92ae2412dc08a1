package app.connect

/**
 * Shows and pays the orders of a mini app. The registry holds none.
 */
interface OrderBridge
