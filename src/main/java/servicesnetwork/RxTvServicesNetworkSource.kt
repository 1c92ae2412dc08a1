package servicesnetwork

/**
 * The Rx network source of the TV services.
 */
class RxTvServicesNetworkSource
