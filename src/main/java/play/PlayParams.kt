package play

/**
 * Parameters of one play request; a null PlayParams plays with the defaults.
 */
class PlayParams
