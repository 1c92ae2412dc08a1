/*
 * Declares one no-argument callback, onClick, for implementers to run.
 */
package one.video.controls20

interface ClickListener {
    fun onClick()
}
