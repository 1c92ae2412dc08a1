/*
 * Holds a switch and a set of allowed API method names; DEFAULT is disabled with an empty set.
 */
package app.nordano

data class NordaNoConfig(
    val isEnabled: Boolean,
    val apiMethods: Set<String>,
) {

    companion object {
        val DEFAULT = NordaNoConfig(
            isEnabled = false,
            apiMethods = emptySet()
        )
    }

}
