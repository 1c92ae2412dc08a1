package listeners

/**
 * Marks an activity that runs the app's own navigation.
 */
interface ActivityNavigationListener
