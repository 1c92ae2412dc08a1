package dialogkind

/**
 * What a dialog asks of the user, as its statistics report it; a permission dialog names the
 * Android permissions it asks for and whether they are required.
 */
sealed class DialogKind {
    object Default : DialogKind()
    object Acceptance : DialogKind()
    object Agreement : DialogKind()
    object Confirmation : DialogKind()
    class Permission(val permissions: List<String>, val isRequired: Boolean) : DialogKind()
}
