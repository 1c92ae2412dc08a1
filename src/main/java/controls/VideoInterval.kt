/*
 * Plain value pairing a Long position with a title string.
 */
package controls

data class VideoInterval(val position: Long, val title: String)
