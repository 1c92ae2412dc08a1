package mediasize

/**
 * The pixel size of a media item.
 */
interface MediaSize {
    val width: Int
    val height: Int
}
