package com.vk.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.vk.log.L

object BitmapUtils {
    private val TAG = BitmapUtils::class.simpleName
    internal val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun createArgbBitmap(width: Int, height: Int): Bitmap? = createBitmap(width, height, Bitmap.Config.ARGB_8888)

    /**
     * The safe method for creating bitmap. If allocation fails, frees allocated resources and tries once more.
     */
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        // Catches a zero side; also, 65536 x 65536 overflows Int to 0 and is rejected the same
        // way. Negative sizes pass through.
        if (width * height == 0) {
            L.w("can't allocate bitmap, empty resolution=${width}x$height")
            return null
        }
        return runWithRetry {
            Bitmap.createBitmap(width, height, config)
        }
    }

    fun roundCorners(ctx: Context, srcBitmap: Bitmap?, corners: Float): Bitmap? {
        if (srcBitmap == null) {
            return null
        }
        val u = RoundedBitmapDrawableFactory.create(ctx.resources, srcBitmap)
        u.cornerRadius = corners
        u.setBounds(0, 0, srcBitmap.width, srcBitmap.height)
        // Allocated without runWithRetry, so an allocation failure propagates here.
        val bitmap = Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        u.draw(canvas)
        return bitmap
    }

    fun captureView(view: View, bg: Int? = null): Bitmap {
        // The view must already be measured; a zero measured size makes createBitmap throw.
        val snapshot = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val holder = Canvas(snapshot)
        bg?.let { holder.drawColor(it) }
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(holder)
        return snapshot
    }

    /**
     * Runs given lambda [block] and return its computed values. Method catching `Throwable` exception,
     * and in case of catching exception being called, `MemoryCleaner` is called to free allocated resources and then
     * retries computation lambda [block].
     *
     * @param block - computed lambda
     *
     * @return Returns computed value of type T on success or null on any other [Throwable] exception and
     * also return null any out-of-memory error.
     */
    fun <T> runWithRetry(block: () -> T): T? {
        // Any Throwable, OutOfMemoryError included, triggers one release and a second run, so
        // block may run twice; a second failure returns null.
        return runCatching {
            block()
        }.getOrElse {
            MemoryCleaner.release()
            runCatching {
                block()
            }.getOrNull()
        }
    }
}
