package app.easteregg2

/**
 * An animation file of an easter egg: its url, MIME type and size in pixels.
 */
data class EasterEggAnimation(
    val url: String,
    val mimeType: String,
    val width: Int,
    val height: Int
)
