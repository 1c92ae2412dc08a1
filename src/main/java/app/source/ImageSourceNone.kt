package app.source

/**
 * The image source of a slot that shows no image.
 */
object ImageSourceNone
