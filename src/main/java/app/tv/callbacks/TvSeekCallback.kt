/*
 * Listener that receives progress as an Int; nothing here limits its range.
 */
package app.tv.callbacks

interface TvSeekCallback {
    fun onProgress(progress: Int)
}
