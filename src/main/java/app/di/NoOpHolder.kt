package app.di

/**
 * Empty class with no state or behavior; its instances carry nothing.
 */
class NoOpHolder
