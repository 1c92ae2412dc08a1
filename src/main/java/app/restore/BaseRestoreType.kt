/*
 * Sealed restore options that share a title and a priority; VerificationType also carries info
 * text and an icon resource id.
 */
package app.restore

sealed class BaseRestoreType(open val title: String, open val priority: Int) {

    data class RestoreType(override val title: String, override val priority: Int) : BaseRestoreType(title, priority)
    data class VerificationType(override val title: String, override val priority: Int, val info: String, val iconResId: Int) : BaseRestoreType(title, priority)

}
