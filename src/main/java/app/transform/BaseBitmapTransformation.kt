/*
 * Adapts Glide's Transformation to a simpler per-bitmap hook. transform checks the requested size
 * and replaces the original-size marker with the input's own dimensions. It hands the bitmap and
 * Glide's pool to transformBitmap and wraps any new bitmap as a pooled resource.
 */
package app.transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.util.Util

abstract class BaseBitmapTransformation : Transformation<Bitmap> {
  abstract fun transformBitmap(
      context: Context,
      pool: BitmapPool,
      bitmap: Bitmap,
      outWidth: Int,
      outHeight: Int
  ): Bitmap

  override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
    // Util.isValidDimensions accepts positive sizes or Target.SIZE_ORIGINAL; anything else makes
    // require throw IllegalArgumentException.
    require(Util.isValidDimensions(outWidth, outHeight)) {
      "Cannot apply transformation on width: $outWidth or height: $outHeight " +
          "less than or equal to zero and not Target.SIZE_ORIGINAL"
    }
    val pool = Glide.get(context).bitmapPool
    val inBitmap = resource.get()
    // Int.MIN_VALUE requests the original size of the bitmap
    val width = if (outWidth == Int.MIN_VALUE) inBitmap.width else outWidth
    val height = if (outHeight == Int.MIN_VALUE) inBitmap.height else outHeight
    val outBitmap =
        transformBitmap(context.applicationContext, pool, inBitmap, width, height)

    // Returning the input bitmap keeps the original resource. A new bitmap is wrapped with the
    // pool so that it can go back there.
    return if (inBitmap == outBitmap) {
      resource
    } else {
      BitmapResource.obtain(outBitmap, pool)!!
    }
  }

  fun copyDensity(source: Bitmap, target: Bitmap) {
    target.density = source.density
  }
}
