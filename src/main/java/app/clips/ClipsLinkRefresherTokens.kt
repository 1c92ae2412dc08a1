/*
 * Holds a nullable feed-items token; DEFAULT holds none.
 */
package app.clips

data class ClipsLinkRefresherTokens(
    val feedItemsToken: String?
) {

    companion object {
        val DEFAULT = ClipsLinkRefresherTokens(
            feedItemsToken = null
        )
    }

}
