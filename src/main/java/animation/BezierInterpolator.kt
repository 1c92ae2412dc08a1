package animation

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/** A cubic Bezier easing curve from (0,0) to (1,1) through the control points (x1,y1) and (x2,y2). */
class BezierInterpolator(x1: Double, y1: Double, x2: Double, y2: Double) : Interpolator {

    private val path = PathInterpolator(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())

    override fun getInterpolation(input: Float): Float = path.getInterpolation(input)
}
