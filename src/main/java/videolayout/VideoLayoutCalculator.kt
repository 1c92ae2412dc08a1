package videolayout

import one.video.player.model.VideoScaleType

/**
 * Fits a video of a known ratio and rotation into the size a render view is offered.
 */
class VideoLayoutCalculator {

    /**
     * Угол поворота видео в градусах.
     */
    var rotationAngle: Float = 0f
        private set

    /**
     * Соотношение сторон видео; -1 пока неизвестно.
     */
    private var ratio: Float = -1f

    /**
     * Stores the rotation and ratio; true when either changed, so the view must rotate and
     * lay out again.
     */
    fun needsRotation(rotation: Int, ratio: Float): Boolean {
        val angle = rotation.toFloat()
        if (angle == rotationAngle && ratio == this.ratio) {
            return false
        }
        rotationAngle = angle
        this.ratio = ratio
        return true
    }

    /**
     * Returns the view size (width to height, before rotation) for the offered size. FIT keeps
     * the whole frame inside, CROP covers the offered size. An unknown ratio keeps the offered
     * size.
     */
    fun calculateSize(width: Int, height: Int, scaleType: VideoScaleType): Pair<Float, Float> {
        if (ratio <= 0f || width <= 0 || height <= 0) {
            return width.toFloat() to height.toFloat()
        }
        // A view turned by 90 or 270 degrees shows its width vertically.
        val sideways = (rotationAngle.toInt() % 180) != 0
        val boxWidth = (if (sideways) height else width).toFloat()
        val boxHeight = (if (sideways) width else height).toFloat()
        val widerThanVideo = boxWidth / boxHeight > ratio
        val fitHeight = when (scaleType) {
            VideoScaleType.FIT -> widerThanVideo
            VideoScaleType.CROP -> !widerThanVideo
        }
        return if (fitHeight) {
            boxHeight * ratio to boxHeight
        } else {
            boxWidth to boxWidth / ratio
        }
    }
}
