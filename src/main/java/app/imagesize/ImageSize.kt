package app.imagesize

/**
 * Size source of a decoded image (a bitmap or a drawable).
 */
interface ImageSize
