package com.vk.dratavan.api.ui

import android.graphics.Matrix
import dratavan.player.VideoContentView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Fits video content of one size into a view of another. Matrix values are filled as
 * [scaleX, scaleY, translateX, translateY] into the first four entries of the array.
 */
class VideoResizer private constructor() {

    enum class VideoFitType {
        FIT, CROP, FIT_ONE_DIMEN_SMART, FIT_ONE_DIMEN_STRICT
    }

    /**
     * TEXTURE_MATRIX scales a texture that is already stretched over the whole view; IMAGE_MATRIX
     * scales content drawn at its own size; VIEW_MATRIX moves the view itself.
     */
    enum class MatrixType {
        TEXTURE_MATRIX, IMAGE_MATRIX, VIEW_MATRIX
    }

    /**
     * Same as computeMatrix: entries 4 to 7 of dst get scaleX, scaleY, translateX and translateY.
     */
    fun calculateMatrix(
        dst: FloatArray,
        fit: VideoFitType,
        mode: MatrixType,
        viewWidth: Int,
        viewHeight: Int,
        videoWidth: Int,
        videoHeight: Int
    ) {
        computeMatrix(dst, fit, mode, viewWidth, viewHeight, videoWidth, videoHeight)
    }

    /**
     * Sets matrix from entries 4 to 7 of a matrix filled by calculateMatrix.
     */
    fun applyMatrix(matrix: Matrix, cropMatrix: FloatArray) {
        matrix.setScale(cropMatrix[4], cropMatrix[5])
        matrix.postTranslate(cropMatrix[6], cropMatrix[7])
    }

    companion object {
        val instance = VideoResizer()

        /**
         * Scale of the content for the fit type: FIT shows the whole content, CROP covers the whole
         * view, FIT_ONE_DIMEN_STRICT fills the width, FIT_ONE_DIMEN_SMART fills the longer side of the
         * content.
         */
        private fun contentScale(type: VideoFitType, viewWidth: Int, viewHeight: Int, contentWidth: Int, contentHeight: Int): Float {
            val sx = viewWidth / contentWidth.toFloat()
            val sy = viewHeight / contentHeight.toFloat()
            return when (type) {
                VideoFitType.FIT -> min(sx, sy)
                VideoFitType.CROP -> max(sx, sy)
                VideoFitType.FIT_ONE_DIMEN_STRICT -> sx
                VideoFitType.FIT_ONE_DIMEN_SMART -> if (contentWidth >= contentHeight) sx else sy
            }
        }

        /**
         * The one-dimension fits come out as FIT or CROP, whichever the content then looks like in
         * this view.
         */
        fun resolveFitType(view: VideoContentView, type: VideoFitType): VideoFitType {
            if (type == VideoFitType.FIT || type == VideoFitType.CROP) return type
            val width = view.contentView.width
            val height = view.contentView.height
            if (width == 0 || height == 0 || view.contentWidth == 0 || view.contentHeight == 0) return VideoFitType.FIT
            val scale = contentScale(type, width, height, view.contentWidth, view.contentHeight)
            val cropScale = contentScale(VideoFitType.CROP, width, height, view.contentWidth, view.contentHeight)
            return if (scale >= cropScale) VideoFitType.CROP else VideoFitType.FIT
        }

        /**
         * Fills out with the content's width and height once fitted into the view.
         */
        fun computeFittedSize(out: IntArray, type: VideoFitType, width: Int, height: Int, contentHeight: Int, contentWidth: Int) {
            if (width == 0 || height == 0 || contentWidth == 0 || contentHeight == 0) {
                out[0] = width
                out[1] = height
                return
            }
            val scale = contentScale(type, width, height, contentWidth, contentHeight)
            out[0] = (contentWidth * scale).roundToInt()
            out[1] = (contentHeight * scale).roundToInt()
        }

        /**
         * FIT and CROP look alike when the content has the view's aspect ratio, and nothing can be
         * switched while a size is unknown.
         */
        fun canSwitchFitType(viewHeight: Int, viewWidth: Int, contentHeight: Int, contentWidth: Int): Boolean {
            if (viewHeight == 0 || viewWidth == 0 || contentHeight == 0 || contentWidth == 0) return false
            return viewHeight.toLong() * contentWidth != contentHeight.toLong() * viewWidth
        }

        fun fillMatrixValues(
            values: FloatArray,
            type: VideoFitType,
            matrixType: MatrixType,
            viewWidth: Int,
            viewHeight: Int,
            contentWidth: Int,
            contentHeight: Int
        ) {
            if (viewWidth == 0 || viewHeight == 0 || contentWidth == 0 || contentHeight == 0) {
                values[0] = 1f
                values[1] = 1f
                values[2] = 0f
                values[3] = 0f
                return
            }
            val scale = contentScale(type, viewWidth, viewHeight, contentWidth, contentHeight)
            val fittedWidth = contentWidth * scale
            val fittedHeight = contentHeight * scale
            when (matrixType) {
                MatrixType.TEXTURE_MATRIX, MatrixType.VIEW_MATRIX -> {
                    values[0] = fittedWidth / viewWidth
                    values[1] = fittedHeight / viewHeight
                }
                MatrixType.IMAGE_MATRIX -> {
                    values[0] = scale
                    values[1] = scale
                }
            }
            values[2] = (viewWidth - fittedWidth) / 2f
            values[3] = (viewHeight - fittedHeight) / 2f
        }

        fun applyMatrixValues(matrix: Matrix, values: FloatArray) {
            matrix.setScale(values[0], values[1])
            matrix.postTranslate(values[2], values[3])
        }

        /**
         * Fills entries 0 to 3 with the fitted content's left, top, right and bottom in the view,
         * and entries 4 to 7 with scaleX, scaleY, translateX and translateY.
         */
        fun computeMatrix(
            values: FloatArray,
            type: VideoFitType,
            matrixType: MatrixType,
            viewWidth: Int,
            viewHeight: Int,
            contentWidth: Int,
            contentHeight: Int
        ) {
            val scaleTranslate = FloatArray(4)
            fillMatrixValues(scaleTranslate, type, matrixType, viewWidth, viewHeight, contentWidth, contentHeight)
            val fitted = IntArray(2)
            computeFittedSize(fitted, type, viewWidth, viewHeight, contentHeight, contentWidth)
            values[0] = (viewWidth - fitted[0]) / 2f
            values[1] = (viewHeight - fitted[1]) / 2f
            values[2] = values[0] + fitted[0]
            values[3] = values[1] + fitted[1]
            scaleTranslate.copyInto(values, destinationOffset = 4)
        }
    }
}
