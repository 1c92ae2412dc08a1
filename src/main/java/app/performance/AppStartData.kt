/*
 * Holds the startup timings of one app launch as nullable Long values, one per phase. The phases
 * run from process loading and init through the first screen and its cache variants, long-poll
 * connection and toggle setup. A null marks a phase with no value.
 */
package app.performance

data class AppStartData(
    val appLoadingTime: Long?,
    val appInitTime: Long?,
    val appContentProvidersInitTime: Long?,
    val appMainActivityNavigatorCreated: Long?,
    val appHomeFragmentCascadeCreated: Long?,
    val appFirstScreenDataLoadingStartTime: Long?,
    val appFirstScreenDataLoadedTime: Long?,
    val appFirstScreenDataLoadedFromCacheTime: Long?,
    val appFirstScreenContentAppearedTime: Long?,
    val appFirstScreenContentAppearedFromCacheTime: Long?,
    val appFirstScreenTime: Long?,
    val appFirstLongpollEndConnection: Long?,
    val appFirstLongpollOpen: Long?,
    val appFirstLongpollConnection: Long?,
    val appNewsfeedFragmentOnCreate: Long?,
    val togglesInitTime: Long?,
)
