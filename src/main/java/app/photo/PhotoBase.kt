package app.photo

/**
 * Photo base: photos requested in the base sizes, cut to the screen mask.
 */
object PhotoBase {

    /**
     * The screen mask as the toggle gives it: the screens it applies to and the mask itself. A
     * config with neither cuts nothing.
     */
    data class Config(val screens: List<String>?, val mask: String?) {
        fun isEnabled(): Boolean = !screens.isNullOrEmpty() || !mask.isNullOrEmpty()
    }
}
