package tv

@JvmInline
value class TvAspectRatio(
    val value: Float,
) {
    init {
        require(value != 0f) { "invalid value, value == 0" }
    }

    /**
     * Zero is rejected in init, so NaN is what marks undefined, and it is never equal to itself.
     */
    val isValid: Boolean
        get() = !value.isNaN()

    companion object {
        /**
         * Default value, used when aspect ratio is not defined.
         */
        val undefined: TvAspectRatio = TvAspectRatio(Float.NaN)
    }
}
