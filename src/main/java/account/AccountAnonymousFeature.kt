/*
 * Immutable named toggle with an enabled flag and an optional string value.
 */
package account

data class AccountAnonymousFeature(
    val name: String,
    val enabled: Boolean,
    val value: String?
) {
    companion object
}
