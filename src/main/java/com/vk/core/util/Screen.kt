/*
 * Every density and size getter reads one held DisplayMetrics, which falls back to the system
 * resources' metrics until updateMetrics supplies a context's own. The methods taking a Context
 * instead read that context's configuration, window manager or window on each call. All dp
 * conversions pass through dpFloat and differ only in their last rounding step.
 */
package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Screen metrics: dp/px conversions, the display size and its kind (tablet, landscape, ...).
 */
object Screen {

    /**
     * Null until updateMetrics runs; while null, every getter uses the system metrics instead.
     */
    private var metrics: DisplayMetrics? = null

    private fun metrics(): DisplayMetrics = metrics ?: Resources.getSystem().displayMetrics

    /** Takes the metrics of [context]'s resources, for when they differ from the system ones. */
    @JvmStatic
    fun updateMetrics(context: Context) {
        metrics = context.resources.displayMetrics
    }

    @JvmStatic
    fun density(): Float = metrics().density

    @JvmStatic
    fun densityDpi(): Int = metrics().densityDpi

    /** [dp] in pixels, rounded. */
    @JvmStatic
    fun dp(dp: Int): Int = dpRounded(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Int = dpRounded(dp)

    /**
     * With density 2.75, dpFloat(10f) is 27.5, which dp rounds to 28; dpCeil(10.1f) gives 27.775,
     * raised to 28.
     */
    @JvmStatic
    fun dpFloat(dp: Float): Float = dp * density()

    /** [dp] in pixels, unrounded, as a dimension. */
    @JvmStatic
    fun dimen(dp: Int): Float = dpFloat(dp.toFloat())

    @JvmStatic
    fun dpRounded(dp: Float): Int = dpFloat(dp).roundToInt()

    @JvmStatic
    fun dpCeil(dp: Float): Int = ceil(dpFloat(dp)).toInt()

    /** A pixel value rounded to whole pixels. */
    @JvmStatic
    fun round(px: Float): Int = px.roundToInt()

    /**
     * Divides, then rounds to nearest: 100 px at density 2.75 is 36.36, giving 36 dp.
     */
    @JvmStatic
    fun pxToDp(px: Int): Int = (px / density()).roundToInt()

    @JvmStatic
    fun spToPx(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics())

    /**
     * scaledDensity carries the user's font scale, as spToPx does through applyDimension.
     */
    @JvmStatic
    fun pxToSp(px: Float): Float = px / metrics().scaledDensity

    /**
     * These read the held metrics, whereas width(context) and height(context) ask the display for
     * its real size.
     */
    @JvmStatic
    fun width(): Int = metrics().widthPixels

    @JvmStatic
    fun height(): Int = metrics().heightPixels

    @JvmStatic
    fun width(context: Context): Int = displaySize(context).x

    @JvmStatic
    fun height(context: Context): Int = displaySize(context).y

    /** The size of the whole display in pixels. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun displaySize(context: Context): Point {
        val point = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            // getRealSize measures the whole display, system bars included.
            wm.defaultDisplay.getRealSize(point)
        } else {
            val dm = context.resources.displayMetrics
            point.set(dm.widthPixels, dm.heightPixels)
        }
        return point
    }

    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        // Looks up the platform's own dimension by name; with no such resource the id is 0 and the
        // height is 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * The smallest width does not change on rotation, unlike the current width that isWideScreen
     * compares with the same 600 dp.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * The size constants are ordered, so both LARGE and XLARGE layouts pass.
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isWideScreen(context: Context): Boolean = context.resources.configuration.screenWidthDp >= 600

    @JvmStatic
    fun isPipSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /** Whether the activity of [context] fills the display. */
    @JvmStatic
    fun isFullscreenWindow(context: Context): Boolean {
        var c: Context? = context
        // Unwraps wrappers until an Activity or a non-wrapper context is reached; with no activity
        // underneath, the result is false.
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val window = (c as? Activity)?.window ?: return false
        return (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
    }
}
