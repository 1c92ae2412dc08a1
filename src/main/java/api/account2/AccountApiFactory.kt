package api.account2

object AccountApiFactory {
    // Every call falls back to the default implementations of the base interface.
    @JvmStatic
    fun create(): AccountApi {
        // Returns a new stateless object on each call; no instance is shared.
        return object : AccountApi, api.account.AccountApi by api.account.AccountApiFactory.create() {}
    }
}
