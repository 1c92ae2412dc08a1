package events

/**
 * An event that a bridge host may handle.
 */
interface BridgeEvent
