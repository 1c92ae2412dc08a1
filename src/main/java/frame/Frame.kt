package frame

/**
 * A video frame's size in pixels; FrameBuffer adds the pixel data.
 */
open class Frame {
    var width = 0
    var height = 0
}
