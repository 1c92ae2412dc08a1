package account

/**
 * Feature list.
 */
data class AccountAnonymousToggles(
    /**
     * A version of features list scheme
     */
    val version: Int,
    val toggles: List<AccountAnonymousFeature>
) {
    /**
     * An empty companion object lets extension functions be declared on the type itself.
     */
    companion object
}
