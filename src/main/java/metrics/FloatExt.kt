/*
 * Rounds a Float up to a whole Int: for example, 2.1f gives 3 and -2.5f gives -2.
 */
package metrics

internal fun Float.ceilToInt(): Int = Math.ceil(toDouble()).toFloat().toInt()
