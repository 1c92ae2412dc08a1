package authdeps

/**
 * The parameters an auth screen's presenter was started with; DiDefaults.provideStartParams hands
 * out the default set.
 */
class StartParams
