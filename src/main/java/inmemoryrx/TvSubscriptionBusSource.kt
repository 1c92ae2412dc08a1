package inmemoryrx

/**
 * The in-memory source of subscription changes that both subscription repositories share.
 */
class TvSubscriptionBusSource
