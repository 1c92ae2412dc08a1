/*
 * Builds closed polygon paths approximating the superellipse |x|^n + |y|^n = r^n and copies them
 * into caller paths, serving repeats from a shared ten-entry LRU cache. drawInto looks up the
 * cache, whose miss handler calls createPath, then copies the result. createPath samples x across
 * [-r, r] with a step from stepSize, tracing the upper half then the lower, and shifts the shape
 * so its bounds start at the origin.
 */
package app.squircle

import android.graphics.Path

import androidx.collection.LruCache

import androidx.core.math.MathUtils
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

@JvmField
val cache: LruCache<FullSquircleParams, Path> = SquirclePathCache(10)

private const val DIVIDER = 80

fun drawInto(path: Path, radius: Int, curvature: Double) {
    val params = FullSquircleParams(radius, curvature)
    val cachedPath = cache[params]
    // path.set copies the contents, so callers never mutate the cached Path.
    path.set(cachedPath ?: createPath(radius, curvature))
}

/**
 * Step shrinks for small shapes: radius 40 gives 0.5, radius 8 clamps up to 0.2, radius 200 clamps
 * down to 1.0.
 */
fun stepSize(radius: Int): Double =
    MathUtils.clamp(radius / DIVIDER.toDouble(), 0.2, 1.0)

fun createPath(radius: Int, curvature: Double): Path {
    val out = Path()

    // A zero or negative radius yields an empty path.
    if (radius <= 0) return out

    val d = radius.toDouble()
    val maxValue = d.pow(curvature)

    out.moveTo(-radius.toFloat(), 0f)
    val rightX = d
    var x = -d
    var done = false
    // Upper half from left to right; the last point is clamped to the right edge.
    while (true) {
        val v = maxValue - abs(x).pow(curvature)
        // Taking the root of abs(v) and restoring the sign avoids NaN from a fractional power of a
        // negative value.
        val y = v.sign * abs(v).nthRoot(curvature)
        out.lineTo(x.toFloat(), y.toFloat())
        if (done) break
        x += stepSize(radius)
        // Example: radius 40 with step 0.5 runs x through -40, -39.5, and so on up to exactly 40.
        if (x >= rightX) {
            x = rightX
            done = true
        }
    }
    // Lower half from right to left; the last point is clamped to the left edge.
    x = rightX
    done = false
    while (true) {
        val h = maxValue - abs(x).pow(curvature)
        val y = -h.sign * abs(h).nthRoot(curvature)
        out.lineTo(x.toFloat(), y.toFloat())
        if (done) break
        x -= stepSize(radius)
        if (x <= -radius) {
            x = -d
            done = true
        }
    }
    out.close()

    // Moves the centre from the origin to (radius, radius), so the path spans 0 to 2*radius on
    // both axes.
    out.offset(radius.toFloat(), radius.toFloat())
    return out
}

fun Double.nthRoot(n: Double): Double = pow(1 / n)

/**
 * Throws IllegalArgumentException for curvature below 2; createPath does not call this itself.
 */
fun validateCurvature(curvature: Double) {
    require(curvature >= 2) { "Curvature must be >= 2.0: $curvature" }
}
