@file:JvmName("ProgressKt")

package one.android.tv.domain.entity

/**
 * Int値を0..1で正規化 / スケール
 *
 * @param value 値
 * @param start 範囲開始
 * @param end 範囲終了(startと等しい値の場合、0除算の為、例外発行)
 * @return インスタンス
 */
fun Progress(value: Int, start: Int, end: Int): Progress {
    require(start != end) {
        "invalid bounds range"
    }
    // Converting to Double first avoids integer division. For value 5, start 0, end 10, the result
    // is 0.5. A value outside start..end gives a result outside 0..1, and Progress then throws.
    return Progress(((value - start).toDouble() / (end - start)).toFloat())
}

/**
 * Long値を0..1で正規化 / スケール
 *
 * @param value 値
 * @param start 範囲開始
 * @param end 範囲終了(startと等しい値の場合、0除算の為、例外発行)
 * @return インスタンス
 */
fun Progress(value: Long, start: Long, end: Long): Progress {
    require(start != end) {
        "invalid bounds range"
    }
    // Same scaling as the Int version. A value outside start..end still throws.
    return Progress(((value - start).toDouble() / (end - start)).toFloat())
}

/**
 * Float値を0..1で正規化 / スケール
 *
 * @param value 値
 * @param start 範囲開始
 * @param end 範囲終了(startと等しい値の場合、0除算の為、例外発行)
 * @return インスタンス
 */
fun Progress(value: Float, start: Float, end: Float): Progress {
    require(start != end) {
        "invalid bounds range"
    }
    // A NaN value yields NaN, which becomes Unspecified instead of throwing.
    return Progress((value - start) / (end - start))
}

/**
 * Float値を0..1で正規化 / スケール
 *
 * @param value 値
 * @param start 範囲開始
 * @param end 範囲終了(startと等しい値の場合、0除算の為、例外発行)
 * @return 0..1に収まっているFloat値
 */
fun Progress(value: Double, start: Double, end: Double): Float {
    require(start != end) {
        "invalid bounds range"
    }
    // The range is still checked by building a Progress, but only the raw Float is returned.
    return Progress(((value - start) / (end - start)).toFloat()).value
}

/**
 * 未指定? : true / false
 */
val Progress.isUnspecified: Boolean inline get() = !isSpecified

/**
 * 値を比較
 *
 * @param other 対象
 * @return -1, 0 または 1
 */
operator fun Progress.compareTo(other: Progress): Int {
    // An Unspecified side has no order, so comparing it throws instead of returning a result.
    require(isSpecified && other.isSpecified) {
        "invalid progress value"
    }
    return value.compareTo(other.value)
}

/**
 * Float値を比較
 *
 * @param progress 0..1の値
 * @return -1, 0 または 1
 */
operator fun Progress.compareTo(progress: Float): Int = compareTo(Progress(progress))
