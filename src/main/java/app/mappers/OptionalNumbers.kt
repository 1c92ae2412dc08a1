/*
 * Provides null-to-default extensions; as object members, they need an import or a with-scope to
 * call.
 */
package app.mappers

internal object OptionalNumbers {

    fun Float?.floatOrDefault(default: Float): Float = this ?: default
    fun Int?.intOrDefault(default: Int): Int = this ?: default
}
