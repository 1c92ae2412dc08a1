package subscriptionbus

import inmemoryrx.TvSubscriptionBusSource

/**
 * The subscription bus over the shared in-memory source.
 */
class SubscriptionsBus(private val source: TvSubscriptionBusSource)
