/*
 * Two flags, compared by reference since it is not a data class; DEFAULT clears both.
 */
package app.clips

class ClipsToggleSettings(
    val isOn: Boolean,
    val isEnabled: Boolean
) {

    companion object {
        val DEFAULT = ClipsToggleSettings(
            isOn = false,
            isEnabled = false
        )
    }

}
