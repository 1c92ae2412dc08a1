/*
 * Seek status, either reset or changed with a single boolean flag.
 */
package app.tv.timeline

sealed class TvSeekState {
    object Reset : TvSeekState()
    class Changed(val flag: Boolean) : TvSeekState()
}
