package flipper

/**
 * A configuration with one flag for the layout plugin; disabled is the preset with the plugin off.
 */
data class FlipperConfig(
    val isLayoutPluginEnabled: Boolean
) {
    companion object {
        val disabled = FlipperConfig(
            isLayoutPluginEnabled = false
        )
    }
}
