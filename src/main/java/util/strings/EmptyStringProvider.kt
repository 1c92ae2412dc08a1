package util.strings

/**
 * Empty String Provider.
 */
object EmptyStringProvider {

    /**
     * There is no operator modifier, so this is called as EmptyStringProvider.invoke(), not
     * EmptyStringProvider().
     */
    fun invoke(): String = ""
}
