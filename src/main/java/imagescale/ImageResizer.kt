/*
 * Chooses an image from a list of Image2 candidates and builds a Fresco ImageRequestBuilder for a
 * view of a given size. buildImageRequest parses the image URL, attaches TargetSizeOptions and,
 * when resize is requested, asks calculateTargetSize for a target. calculateTargetSize only yields
 * one when isOversized finds the image area at least 1.3 times the view area.
 */
package imagescale

import android.net.Uri
import android.util.Size

import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.vk.core.util.measure.ScaleType
import com.vk.dto.common.Image2
import com.vk.dto.common.bestImage
import com.vk.dto.common.bestImageOrNull
import com.vk.imageloader.ImageLoaderUtils
import com.vk.imageloader.TargetSizeOptions
import com.vk.imageloader.fresco.Quality

import eb.b_2
import eb.d_2

/**
 * Picks images from a list and computes resize targets for view dimensions.
 *
 * Determines whether an image is oversized (its area is at least 1.3 times the target area)
 * and calculates resize target sizes based on scale type.
 */
object ImageResizer {
    @JvmStatic
    fun calculateTargetSize(image: Image2, viewWidth: Int, viewHeight: Int, type: ScaleType): d_2? {
        // Returns null for images that are not oversized, so no target size is set for them.
        if (!isOversized(image, viewWidth, viewHeight)) return null

        val imageWidth = image.getWidth()
        val imageHeight = image.getHeight()
        val targetWidth = viewWidth
        val targetHeight = viewHeight
        val targetWidth2: Int
        val targetHeight2: Int

        if (type == ScaleType.CENTER_CROP) {
            // Example: a 2000x1000 image in a 500x500 view gives f = max(0.25, 0.5) = 0.5 and a
            // 1000x500 target that covers the view, while the fit branch below uses min and gives
            // 500x250, which fits inside it.
            val f = Math.max(targetWidth / imageWidth.toFloat(), targetHeight / imageHeight.toFloat())
            targetWidth2 = Math.round(imageWidth * f)
            targetHeight2 = Math.round(imageHeight * f)
        } else if (type == ScaleType.CENTER_INSIDE || type == ScaleType.FIT_START || type == ScaleType.FIT_CENTER || type == ScaleType.FIT_END) {
            val f2 = Math.min(targetWidth / imageWidth.toFloat(), targetHeight / imageHeight.toFloat())
            targetWidth2 = Math.round(imageWidth * f2)
            targetHeight2 = Math.round(imageHeight * f2)
        } else {
            // Any other scale type takes the view size as is, without keeping the image's aspect
            // ratio.
            targetWidth2 = targetWidth
            targetHeight2 = targetHeight
        }

        // A very small scale factor can round a side down to 0, and then no target is returned.
        if (targetWidth2 <= 0 || targetHeight2 <= 0) return null

        return d_2(targetWidth2, targetHeight2)
    }

    @JvmStatic
    fun pickBestImage(list: List<Image2>?): Image2? {
        if (list == null) return null
        val imageList = list.filter { ImageLoaderUtils.hasImage(it.getUrl()) }

        // Falls back to the whole list when no image's URL passes the hasImage check.
        return imageList.bestImageOrNull() ?: list.bestImage()
    }

    @JvmStatic
    fun pickBestImageWithQuality(list: List<Image2>?): Pair<Image2, Quality?>? {
        if (list == null) return null
        val bestImage = list.bestImage()
        val bestSuitableImage = list.filter { !it.isExcluded() && ImageLoaderUtils.hasImage(it.getUrl()) }.bestImageOrNull()
        // SUITABLE when the filtered pick differs from the overall best and LOWEST when they are
        // the same image; a quality is only paired with the filtered pick, while the unfiltered
        // fallback carries null.
        val bestQuality: Quality? = if (bestSuitableImage != bestImage) Quality.SUITABLE else Quality.LOWEST

        return when {
            bestSuitableImage != null -> Pair(bestSuitableImage, bestQuality)
            bestImage != null -> Pair(bestImage, null)
            else -> null
        }
    }

    @JvmStatic
    fun isOversized(image: Image2, viewWidth: Int, viewHeight: Int): Boolean =
        image.getArea().toFloat() / (viewWidth * viewHeight) >= 1.3f


    @JvmStatic
    fun buildImageRequest(image: Image2?, viewWidth: Int, viewHeight: Int, resize: Boolean, type: ScaleType): ImageRequestBuilder? {
        if (image == null) return null
        val uri = Uri.parse(image.getUrl())
        val options = TargetSizeOptions(b_2.b(), Size(viewWidth, viewHeight), uri)
        val builder = ImageRequestBuilder.newBuilderWithSource(uri).z(options)

        if (resize) {
            // The target may be null here, for instance when the image is not oversized.
            builder.G(calculateTargetSize(image, viewWidth, viewHeight, type))
        }
        return builder
    }
}
