package app.selection

/**
 * Items can be previewed by default; override canPreview to refuse temporarily.
 */
interface Previewable {
    /**
     * Override this method, if item can't be previewed temporarily.
     */
    fun canPreview(): Boolean = true
}
