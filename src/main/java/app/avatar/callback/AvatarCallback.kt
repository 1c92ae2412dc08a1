package app.avatar.callback

/**
 * Told about the end of an avatar load (AvatarLoader.loadAvatar).
 */
interface AvatarCallback {
    companion object {
        /** The callback of a load whose caller passes none: it is told nothing. */
        @JvmField
        val DEFAULT: AvatarCallback = object : AvatarCallback {}
    }
}
