/*
 * Blurs cheaply by shrinking the image by sampling and then blurring the small copy with radius.
 * The blur runs through RenderScriptBlur, or FallbackBlur when that throws RSRuntimeException.
 * Radius and sampling also form the cache key, equality and hash.
 */
package app.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.RSRuntimeException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

internal class BlurTransformation(private val radius: Int, private val sampling: Int) : BaseBitmapTransformation() {
  override fun transformBitmap(
      context: Context,
      pool: BitmapPool,
      bitmap: Bitmap,
      outWidth: Int,
      outHeight: Int
  ): Bitmap {
    var outBitmap: Bitmap

    val width = bitmap.width
    val height = bitmap.height
    // Integer division, so a 1000x600 bitmap with sampling 4 gives 250x150; sampling must not be
    // zero.
    val scaledWidth = width / sampling
    val scaledHeight = height / sampling

    outBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

    copyDensity(bitmap, outBitmap)

    val canvas = Canvas(outBitmap)
    val scale = 1f / sampling
    // Scaling by 1/sampling makes the full bitmap drawn at the origin fill the smaller one, and
    // FILTER_BITMAP_FLAG smooths the shrink.
    canvas.scale(scale, scale)
    val paint = Paint()
    paint.flags = Paint.FILTER_BITMAP_FLAG
    canvas.drawBitmap(bitmap, 0f, 0f, paint)

    try {
      outBitmap = RenderScriptBlur.blur(context, outBitmap, radius)
    } catch (e: RSRuntimeException) {
      // If FallbackBlur returns null, the shrunk but unblurred bitmap is returned.
      outBitmap = FallbackBlur.blur(outBitmap, radius, true) ?: return outBitmap
    }

    return outBitmap
  }

  override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    val id = "oneVideo.glide.transformations.BlurTransformation.1$radius,$sampling"
    messageDigest.update(id.toByteArray(Key.CHARSET))
  }

  override fun equals(other: Any?): Boolean {
    if (other is BlurTransformation) {
      if (other.radius == radius && other.sampling == sampling) {
        return true
      }
    }
    return false
  }

  override fun hashCode(): Int {
    // For example, radius 25 and sampling 3 give 1630671001 + 25000 + 30 = 1630696031.
    val first = 1630671001
    val second = 1000 * radius
    val third = 10 * sampling

    return first + second + third
  }

  override fun toString(): String {
    return "BlurTransformation(radius=$radius, sampling=$sampling)"
  }

  companion object
}
