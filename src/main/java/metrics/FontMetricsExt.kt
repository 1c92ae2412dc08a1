/*
 * Line height is descent minus ascent, and ascent is negative, so an ascent of -20 and a descent
 * of 5 give 25.
 */
package metrics

import android.graphics.Paint

internal val Paint.FontMetricsInt.lineHeight: Int get() = descent - ascent
