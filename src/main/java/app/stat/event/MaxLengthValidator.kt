package app.stat.event

/**
 * Проверяет, что длина строки не превышает maxLength
 */
class MaxLengthValidator(private val maxLength: Int) : ItemFilter<String> {

    /**
     * The bound is inclusive: with maxLength 5, "abcde" matches and "abcdef" does not.
     */
    override fun matches(item: String): Boolean {
        return item.length <= maxLength
    }
}
