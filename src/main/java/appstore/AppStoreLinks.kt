package appstore

/**
 * Store links of the standalone video app, as a popup config carries them.
 */
class AppStoreLinks
