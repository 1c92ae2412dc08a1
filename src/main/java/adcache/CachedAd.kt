package adcache

/**
 * An ad kept by AdvertisementBridge after loading, under its integer id (AdvertisementBridge.getAdCache).
 */
class CachedAd
