package holders

/**
 * Holds a dialog by its [id], with the dialog itself once it is loaded (null until then) and the
 * [flag] kept with it.
 */
data class DialogHolder<T>(
    val id: Long,
    val dialog: T? = null,
    val flag: Boolean = false,
)
