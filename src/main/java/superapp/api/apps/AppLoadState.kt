package superapp.api.apps

/**
 * A subscription being created: pending until the server reports it loaded; [position] is what
 * the next poll sends.
 */
sealed class AppLoadState(val position: Int) {
    class Pending(position: Int) : AppLoadState(position)

    class Loaded(position: Int, val subscriptionId: Int) : AppLoadState(position)
}
