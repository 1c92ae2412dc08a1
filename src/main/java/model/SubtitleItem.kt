package model

/**
 * A subtitle line that the TV player shows.
 */
data class SubtitleItem(val text: String?)
