package player.factories

/**
 * The set of player factories the registry's factory function hands out.
 */
interface PlayerFactories
