/*
 * Builds a closed superellipse |x|^n + |y|^n = r^n from sampled line segments. The shape is then
 * shifted so it fills a 2r by 2r box. fillPath copies in a path from a shared 10-entry LRU cache.
 */
package app.ui.squircle

import android.graphics.Path
import androidx.collection.LruCache
import kotlin.math.abs
import kotlin.math.pow

val cache: LruCache<FullSquircleParams, Path> = SquirclePathCache(10)

fun Path.fillPath(radius: Int, curvature: Double) {
    val params = FullSquircleParams(radius, curvature)
    // On a miss, the LRU cache calls create, which builds and stores the path.
    val cached = cache[params]
    set(cached ?: buildPath(radius, curvature))
}

fun buildPath(radius: Int, curvature: Double): Path {
    val p = Path()
    // A radius of zero or less yields an empty path.
    if (radius <= 0) {
        return p
    }

    var radiusF = radius.toDouble()
    val powRadius = radiusF.pow(curvature)
    val offset = radius.toFloat()
    p.moveTo(-offset, 0f)
    var x = -radiusF
    val start = x

    // upper half, from left to right
    var doneFirst = false
    while (true) {
        // y = (r^n − |x|^n)^(1/n). For r = 2, n = 2, x = −1, this gives √3 ≈ 1.73.
        val value = powRadius - abs(x).pow(curvature)
        val sign = Math.signum(value)
        p.lineTo(x.toFloat(), (powRoot(abs(value), curvature) * sign).toFloat())
        if (doneFirst) break
        x += computeStep(radius)
        // The last sample is clamped to exactly x = r, so the half ends on the axis.
        if (x >= radiusF) {
            x = radiusF
            doneFirst = true
        }
    }

    // lower half, from right back to left
    var doneSecond = false
    while (true) {
        // Here radiusF is the moving x coordinate, walking from r down to −r with y negated.
        val value = powRadius - abs(radiusF).pow(curvature)
        val signNeg = -Math.signum(value)
        p.lineTo(radiusF.toFloat(), (signNeg * powRoot(abs(value), curvature)).toFloat())
        if (doneSecond) break
        radiusF -= computeStep(radius)
        if (radiusF <= -radius) {
            radiusF = start
            doneSecond = true
        }
    }

    p.close()
    // The path is built around the origin, so this shift moves its centre to (r, r).
    p.offset(offset, offset)
    return p
}

fun powRoot(v: Double, n: Double): Double = v.pow(1 / n)

/**
 * The step is r/80, clamped to between 0.2 and 1. Radius 40 gives 0.5, about 160 samples per half.
 * Radius 8 gives 0.2, and radius 200 gives 1.
 */
fun computeStep(size: Int): Double {
    val minStep = 0.2
    val r = size.toDouble() / 80
    return r.coerceIn(minStep, 1.0)
}
