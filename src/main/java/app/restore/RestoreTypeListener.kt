package app.restore

/**
 * Told which restore or verification method the user picked in the method list.
 */
fun interface RestoreTypeListener {
    fun onRestoreTypeSelected(type: BaseRestoreType)
}
