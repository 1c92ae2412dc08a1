package app.stat.event

/**
 * The marketplace block that a block view or transition event names.
 */
class MarketBlock
