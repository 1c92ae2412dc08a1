package ui.colors

/**
 * Accent colours of the apps a user can be seen online from. This app knows the colours of no
 * other app, so no app id is supported.
 */
object AccentColors {
    fun supportedAppIds(): Set<Int> = emptySet()
}
