package mathutil

object MathUtil {

    /**
     * Gives [default] when [value] is 0, the value a JSON optInt reads for an absent key.
     */
    fun orDefault(value: Int, default: Int): Int = if (value != 0) value else default
}
