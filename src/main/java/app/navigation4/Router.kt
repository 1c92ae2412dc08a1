package app.navigation4

/**
 * The router of one navigation host.
 */
class Router(val host: NavigationHost)
