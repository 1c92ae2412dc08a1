package kids

/**
 * Whether the kids mode of the video part is on.
 */
interface KidsFlags {
    val isEnabled: Boolean
}
