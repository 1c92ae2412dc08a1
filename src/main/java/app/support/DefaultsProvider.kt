/*
 * Provides a static factory whose Defaults result is always null.
 */
package app.support

object DefaultsProvider {
    /**
     * Lets Java call createDefaults without going through INSTANCE.
     */
    @JvmStatic
    fun createDefaults(): Defaults? {
        return null
    }
}
