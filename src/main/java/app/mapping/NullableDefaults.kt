/*
 * Helpers that return the given default when a nullable number is null.
 */
package app.mapping

object NullableDefaults {
  fun intOrDefault(value: Int?, default: Int): Int = value ?: default
  fun floatOrDefault(value: Float?, default: Float): Float = value ?: default
}
