package app.math

import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * roundToDecimals example: value 3.14159 and precision 2 give mul 100, so 314.159 rounds to 314
 * and the result is 3.14.
 */
object MathUtils {
    /** Возвращает максимальное число из заданных */
    @JvmStatic
    fun max3(a: Int, b: Int, c: Int) = max(a, max(b, c))

    /** Возвращает максимальное число из заданных */
    @JvmStatic
    fun max4(a: Int, b: Int, c: Int, d: Int) = max(max(a, b), max(c, d))

    /** Возвращает максимальное число из заданных */
    @JvmStatic
    fun max5(a: Int, b: Int, c: Int, d: Int, e: Int) = max(a, max4(b, c, d, e))

    /** Округляет с указанной точностью */
    @JvmStatic
    fun roundToDecimals(value: Float, precision: Int): Float {
        val mul = 10.0.pow(precision.toDouble()).toFloat()
        return (value * mul).roundToInt() / mul
    }
}
