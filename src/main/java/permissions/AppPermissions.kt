package permissions

/**
 * What a mini app asks the user to accept: its terms and policy links and the scopes it wants.
 */
data class AppPermissions(
    val termsUrl: String?,
    val policyUrl: String?,
    val scopes: List<String>?,
)
