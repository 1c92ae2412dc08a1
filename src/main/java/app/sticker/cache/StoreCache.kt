package app.sticker.cache

/**
 * A holder of the app's converting caches (AppDependencies.getSecondaryStore); UserCache is built
 * on it.
 */
interface StoreCache
