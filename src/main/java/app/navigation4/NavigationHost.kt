package app.navigation4

/**
 * An activity that owns a Router.
 */
interface NavigationHost {
    val permissionsHelper: Router
}
