package app.stickers.morpheme

/**
 * Literal text of an image url template, copied into the url as it is.
 */
data class TextMorpheme(val text: String) : Morpheme()
