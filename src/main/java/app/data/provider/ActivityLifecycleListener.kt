package app.data.provider

/**
 * An owner of a DI scope: the application, an activity, a fragment or a view that asks
 * DiFactory.createForCustomScope for its DiContext.
 */
interface ActivityLifecycleListener
