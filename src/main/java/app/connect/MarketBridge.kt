package app.connect

/**
 * Opens the market of a mini app. The registry holds none.
 */
interface MarketBridge
