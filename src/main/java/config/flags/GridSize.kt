package config.flags

/**
 * A width and a height, such as a video's size in pixels or its aspect grid (16 x 9).
 */
class GridSize(private val width: Int, private val height: Int) {

    fun getWidth(): Int = width

    fun getHeight(): Int = height
}
