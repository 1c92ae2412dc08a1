package easing

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * The standard "ease" curve: cubic Bézier (0.25, 0.1), (0.25, 1).
 */
class EaseInterpolator : Interpolator by PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
