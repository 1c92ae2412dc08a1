package one.android.tv.domain.entity

/**
 * 進捗
 *
 * @property value 値(0..1、または未指定のNaN)
 */
@JvmInline
value class Progress(val value: Float) {

    init {
        // NaN is allowed as the Unspecified marker. Any other value outside 0..1, infinities
        // included, throws.
        require(value.isNaN() || value in 0f .. 1f) {
            "value($value) out of range [0..1]"
        }
    }

    /**
     * 指定されたフラグを取得することができます
     *
     * @return trueは指定 / 不正 : false
     */
    val isSpecified: Boolean get() = !value.isNaN()

    companion object {
        /**
         * 未指定 / 不正な値を表すインスタンス
         */
        val Unspecified = Progress(Float.NaN)
    }
}
