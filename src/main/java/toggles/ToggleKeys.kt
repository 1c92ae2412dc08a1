/*
 * Builds storage key strings, for example toggleKey("x", true) gives toggles_x_user and false
 * gives toggles_x_common.
 */
package toggles

class ToggleKeys {
    fun toggleKey(name: String, user: Boolean): String {
        return "toggles_" + name + "_" + if (user) "user" else "common"
    }

    fun metaKey(name: String?): String {
        return "toggles_meta_" + name
    }

    companion object
}
