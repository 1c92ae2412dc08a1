/*
 * Builds a UserFetcher that adds no members of its own.
 */
package users.fetch

object UserFetcherFactory {
    @JvmStatic
    fun create(): UserFetcher {
        return object : UserFetcher {

        }
    }
}
